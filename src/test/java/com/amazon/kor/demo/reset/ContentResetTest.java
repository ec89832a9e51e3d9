package com.amazon.kor.demo.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.amazon.kor.demo.activity.DemoActivationTest;
import com.amazon.kor.demo.bundle.ProcessingService;
import com.amazon.kor.demo.bundle.ProcessingServiceTest;
import com.amazon.kor.demo.pageflipper.PageflipperActivity;
import com.amazon.kor.demo.service.MediaScannerService;
import com.google.common.io.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The content reset that the pageflipper starts takes a side-loaded Demo.zip to deployed content.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentResetTest {
    @After
    public void awaitBackgroundTasks() throws Exception {
        DemoActivationTest.awaitBackground();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final File external = Environment.getExternalStorageDirectory();

    @Test
    public void aSideLoadedDemoZipEndsDeployed() throws Exception {
        ShadowStatFs.registerStats(external, 1000000, 900000, 900000);
        File bundle = new File(app.getCacheDir(), "b1.zip");
        String checksum = ProcessingServiceTest.bundleZip(bundle, "b1", "f1");
        try (ZipOutputStream demo = new ZipOutputStream(new FileOutputStream(new File(external, "Demo.zip")))) {
            demo.putNextEntry(new ZipEntry("manifest.json"));
            demo.write(("{\"bundles\":[" + ProcessingServiceTest.bundleJson("b1", "file:///nowhere", checksum) + "]}")
                    .getBytes(StandardCharsets.UTF_8));
            demo.putNextEntry(new ZipEntry("b1.zip"));
            demo.write(Files.toByteArray(bundle));
        }
        File deployed = new File(external, "Books/b1.txt");
        File stray = new File(external, "Books/stray.txt");
        stray.getParentFile().mkdirs();
        assertTrue(stray.createNewFile());

        PageflipperActivity.start(app, true);
        Intent pageflipper = shadowOf(app).getNextStartedActivity();
        PageflipperActivity activity = Robolectric.buildActivity(PageflipperActivity.class, pageflipper).setup().get();

        Intent scan = null;
        for (int i = 0; i < 3000 && scan == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (ProcessingService.class.getName().equals(started.getComponent().getClassName())) {
                    Robolectric.buildService(ProcessingService.class, started).create().startCommand(0, 1);
                } else if (MediaScannerService.class.getName().equals(started.getComponent().getClassName())) {
                    scan = started;
                }
            }
            Thread.sleep(10);
        }

        assertEquals("text of b1", Files.asCharSource(deployed, StandardCharsets.UTF_8).read());
        assertFalse(stray.exists());
        assertFalse(new File(external, "Demo.zip").exists());
        assertEquals(external.getPath(), scan.getStringExtra("PATH"));
    }
}
