/*
 * Checks factory activation end to end: the factory broadcast leads to FactoryActivationService
 * being started, the service checks the demo manifest and the MD5 of the file it lists, then
 * starts FactoryActivationActivity with a completion extra, whose ship-mode button is enabled only
 * on success. activate sends the broadcast and builds the service from the recorded intent, result
 * polls for the activity, and the service controller stays in a field so a test can send the live
 * service a second command. Ship mode then enables the first-run starter component.
 */
package com.amazon.kor.demo.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.activity.FirstRunActivationStarterActivity;
import com.amazon.kor.demo.activity.FirstRunActivationTest;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Factory activation: the factory's broadcast checks the demo manifest and content, resets, and
 * readies the device for ship mode.
 */
@RunWith(RobolectricTestRunner.class)
public class FactoryActivationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Writes the demo content and a manifest naming it with the given checksum. */
    private void demo(String checksumOrNull) throws IOException {
        File zip = new File(Environment.getExternalStorageDirectory(), ".demo/Demo.zip");
        zip.getParentFile().mkdirs();
        Files.asCharSink(zip, StandardCharsets.UTF_8).write("demo content");
        String checksum = checksumOrNull == null ? Files.hash(zip, Hashing.md5()).toString() : checksumOrNull;
        // The files list rides in writeDemoManifest's extra, which must start with a comma to stay
        // valid JSON.
        FirstRunActivationTest.writeDemoManifest(false, ",\"files\":[{\"name\":\"Demo.zip\",\"checksum\":\"" + checksum + "\"}]");
    }

    /**
     * Set by activate, so startCommand can later reach the same service instance.
     */
    private ServiceController<FactoryActivationService> service;

    /** Sends the factory broadcast and runs the service until it shows its result. */
    private FactoryActivationActivity activate() throws InterruptedException {
        app.sendBroadcast(new Intent("com.amazon.kor.demo.action.FACTORY_ACTIVATION"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FactoryActivationService.class.getName(), started.getComponent().getClassName());
        // The broadcast only records the service start, so the test builds and starts the service
        // itself from that intent.
        service = Robolectric.buildService(FactoryActivationService.class, started).create().startCommand(0, 1);
        return result();
    }

    /** Runs the service until it shows its result. */
    private FactoryActivationActivity result() throws InterruptedException {
        // Polls up to 2000 rounds of about 10 ms, skipping activity starts without the completion
        // extra, and throws AssertionError when no result appears.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.hasExtra(FactoryActivationActivity.EXTRA_COMPLETE)) {
                return Robolectric.buildActivity(FactoryActivationActivity.class, started).setup().get();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("No result");
    }

    @Test
    public void goodContentEndsReadyToShipAndShipModeArmsTheFirstRun() throws Exception {
        demo(null);
        FactoryActivationActivity activity = activate();
        assertTrue(activity.findViewById(R.id.ship_mode_button).isEnabled());

        assertTrue(activity.findViewById(R.id.ship_mode_button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        ComponentName starter = new ComponentName(app, FirstRunActivationStarterActivity.class);
        // Ship mode enables the starter component, which the first-run tests show disables itself
        // after it runs.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(starter));
    }

    @Test
    public void aSecondStartOfTheLiveServiceChecksAgain() throws Exception {
        // With no manifest the first check fails; the content is then written and startId 2 goes
        // to the same service, which must check again rather than reuse its first result.
        assertFalse(activate().findViewById(R.id.ship_mode_button).isEnabled());
        demo(null);
        service.startCommand(0, 2);
        assertTrue(result().findViewById(R.id.ship_mode_button).isEnabled());
    }

    @Test
    public void withoutAManifestItFails() throws Exception {
        FactoryActivationActivity activity = activate();
        assertFalse(activity.findViewById(R.id.ship_mode_button).isEnabled());
        // The failure text names the missing manifest.
        assertEquals(app.getString(R.string.factory_activation_fail_manifest),
                ((TextView) activity.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void contentThatFailsItsChecksumFails() throws Exception {
        // A checksum that is not the MD5 of the written content, so the content check fails.
        demo("0123456789abcdef0123456789abcdef");
        FactoryActivationActivity activity = activate();
        assertEquals(app.getString(R.string.factory_activation_fail_content),
                ((TextView) activity.findViewById(R.id.textView)).getText().toString());
    }
}
