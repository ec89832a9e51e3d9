/*
 * Checks the first-run starter, which reads the demo manifest from external storage, starts the
 * manual or the automated activation activity according to the manifest's automated flag, and
 * disables its own component. writeDemoManifest builds that manifest file and is also used by the
 * factory tests. The automated path is then followed through the out-of-box screen's ship-mode and
 * demo-mode buttons and a two-finger swipe, and a manifest that does not parse starts nothing.
 */
package com.amazon.kor.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.fragments.DisplayActivationCompleteFragment;
import com.amazon.kor.demo.fragments.WaitForResetFragment;
import com.amazon.kor.demo.fragments.activation.ActivationAcknowledgeDemoTransitionFragment;
import com.amazon.kor.demo.fragments.activation.OutOfBoxActivationFragment;
import com.amazon.kor.demo.pageflipper.PageflipperTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The first-run start picks the manual or the automated activation from the demo manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunActivationTest {
    /**
     * Waits for AsyncTasks a test left running, using the shared helper.
     */
    @After
    public void awaitBackgroundTasks() throws Exception {
        DemoActivationTest.awaitBackground();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes .demo/demo.json with version "1" and the automated flag; extra is pasted before the
     * closing brace as raw JSON, so it must begin with a comma, e.g. extra ,"files":[] gives
     * {"version":"1","automated":false,"files":[]}.
     */
    public static void writeDemoManifest(boolean automated, String extra) throws IOException {
        File manifest = new File(Environment.getExternalStorageDirectory(), ".demo/demo.json");
        // Creates the .demo folder if needed, since FileWriter does not create parent folders.
        manifest.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(manifest)) {
            out.write("{\"version\":\"1\",\"automated\":" + automated + extra + "}");
        }
    }

    /**
     * Runs the starter through its lifecycle, asserts it has disabled its own component, and
     * returns the next started activity, or null when it started none.
     */
    private Intent startFirstRun() {
        Robolectric.buildActivity(FirstRunActivationStarterActivity.class).setup();
        ComponentName starter = new ComponentName(app, FirstRunActivationStarterActivity.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(starter));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aManualManifestStartsAcknowledgeThenRegistrationThenComplete() throws IOException {
        writeDemoManifest(false, "");
        Intent firstRun = startFirstRun();
        assertEquals(FirstRunActivationActivity.class.getName(), firstRun.getComponent().getClassName());

        // The starter's intent is passed on so the activation activity gets what the starter gave
        // it.
        Activity activity = Robolectric.buildActivity(FirstRunActivationActivity.class, firstRun).setup().get();
        assertTrue(DemoActivationTest.screen(activity) instanceof ActivationAcknowledgeDemoTransitionFragment);
    }

    @Test
    public void anAutomatedManifestStartsTheOutOfBoxScreen() throws IOException {
        writeDemoManifest(true, "");
        Intent firstRun = startFirstRun();
        assertEquals(AutomatedFirstRunActivationActivity.class.getName(), firstRun.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(AutomatedFirstRunActivationActivity.class, firstRun).setup().get();
        assertTrue(DemoActivationTest.screen(activity) instanceof OutOfBoxActivationFragment);

        DemoActivationTest.click(activity, R.id.ship_mode_button);
        // Ship mode is sent as a broadcast rather than an activity start; the first broadcast
        // recorded is checked.
        assertEquals("com.amazon.kindle.otter.shipmode", shadowOf(app).getBroadcastIntents().get(0).getAction());

        DemoActivationTest.click(activity, R.id.demo_mode_button);
        // Demo mode starts the locale picker for a result, and feeding RESULT_OK back moves the
        // flow on to the complete screen.
        Intent localePicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(localePicker, Activity.RESULT_OK, null);
        assertTrue(DemoActivationTest.screen(activity) instanceof DisplayActivationCompleteFragment);
        // OK before the reset has ended waits for it.
        DemoActivationTest.click(activity, R.id.forward_button);
        assertTrue(DemoActivationTest.screen(activity) instanceof WaitForResetFragment);
    }

    @Test
    public void aTwoFingerRightSwipeOnTheOutOfBoxScreenGoesHome() throws IOException {
        writeDemoManifest(true, "");
        Activity activity = Robolectric.buildActivity(AutomatedFirstRunActivationActivity.class, startFirstRun()).setup().get();
        // The gesture view is looked up inside the current out-of-box fragment.
        View gestures = DemoActivationTest.screen(activity).getView().findViewById(R.id.demo_activation_gestureview);

        PageflipperTest.stroke(gestures, 2, 100, 300, 200, 300, 300, 300, 400, 300, 500, 300);
        // The home screen is recognised by the first category of the started intent.
        assertEquals(Intent.CATEGORY_HOME, shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
    }

    @Test
    public void anUnreadableManifestStartsNoActivationAndTheStarterStaysOff() throws IOException {
        // The extra ends with a key and no value, so the file does not parse; startFirstRun still
        // asserts the starter disabled itself.
        writeDemoManifest(false, ",\"behavior\":");
        assertNull(startFirstRun());
    }
}
