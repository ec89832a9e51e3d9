/*
 * Checks under Robolectric that a content reset turns a side-loaded Demo.zip on external storage
 * into deployed content, and that a reset gives each deployed app the icons of its own bundle. The
 * first test builds Demo.zip and starts the pageflipper. It then drives the flow by hand: it idles
 * the main looper and runs each ProcessingService start itself, until a MediaScannerService start
 * appears or the loop gives up. The second test seeds the content provider and the shadow package
 * manager, then calls ContentResetHelper.handleReset directly. After each test it waits on
 * DemoActivationTest.awaitBackground, so background work from one test does not run into the next.
 */
package com.amazon.kor.demo.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.amazon.kor.demo.activity.DemoActivationTest;
import com.amazon.kor.demo.bundle.ProcessingService;
import com.amazon.kor.demo.bundle.ProcessingServiceTest;
import com.amazon.kor.demo.model.ContentBundlePathHelper;
import com.amazon.kor.demo.pageflipper.PageflipperTest;
import com.amazon.kor.demo.service.MediaScannerService;
import com.amazon.kor.demo.utilities.ContentResetHelper;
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

    /**
     * JUnit makes a new instance for each test, so both fields are read again per test from
     * Robolectric's application and its external storage folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final File external = Environment.getExternalStorageDirectory();

    @Test
    public void aSideLoadedDemoZipEndsDeployed() throws Exception {
        // Registers free-space figures for external storage, so any free-space check the reset
        // makes there sees 900000 available blocks out of 1000000.
        ShadowStatFs.registerStats(external, 1000000, 900000, 900000);
        File bundle = new File(app.getCacheDir(), "b1.zip");
        // Builds bundle b1 with one file f1 and keeps its checksum, so the manifest below can name
        // it.
        String checksum = ProcessingServiceTest.bundleZip(bundle, "b1", "f1");
        try (ZipOutputStream demo = new ZipOutputStream(new FileOutputStream(new File(external, "Demo.zip")))) {
            demo.putNextEntry(new ZipEntry("manifest.json"));
            // The manifest's url points nowhere, so the test expects the bundle to be taken from
            // the b1.zip entry written beside the manifest.
            demo.write(("{\"bundles\":[" + ProcessingServiceTest.bundleJson("b1", "file:///nowhere", checksum) + "]}")
                    .getBytes(StandardCharsets.UTF_8));
            demo.putNextEntry(new ZipEntry("b1.zip"));
            demo.write(Files.toByteArray(bundle));
        }
        File deployed = new File(external, "Books/b1.txt");
        // No bundle lists this file, and the asserts below expect the reset to delete it.
        File stray = new File(external, "Books/stray.txt");
        stray.getParentFile().mkdirs();
        assertTrue(stray.createNewFile());

        // Starting the pageflipper is what begins the content reset this test follows.
        PageflipperTest.start(true);

        Intent scan = null;
        // Robolectric does not run started services by itself, so the loop drains them by hand and
        // stops once a MediaScannerService start is seen. At most 3000 rounds with a 10 ms sleep
        // each bound the wait to roughly 30 seconds plus idling time.
        for (int i = 0; i < 3000 && scan == null; i++) {
            // Runs what the reset posted to the main thread before the new service starts are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (ProcessingService.class.getName().equals(started.getComponent().getClassName())) {
                    // Creates the service from the intent and hands it that intent once, as a
                    // start from the system would.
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
        // The media scan is asked to cover the whole external storage folder, passed in the PATH
        // extra.
        assertEquals(external.getPath(), scan.getStringExtra("PATH"));
    }

    @Test
    public void eachAppOfTheDeployedBundlesGetsTheIconsOfItsOwnBundle() throws Exception {
        for (String bundleId : new String[] { "one", "two" }) {
            ContentValues bundle = new ContentValues();
            bundle.put("id", bundleId);
            bundle.put("bundle_state", "deployed");
            bundle.put("content_type", "androidapp");
            bundle.put("url", "file:///nowhere");
            bundle.put("checksum", "");
            bundle.put("received_on", 1L);
            bundle.put("last_updated", 1L);
            app.getContentResolver().insert(Uri.parse("content://com.amazon.kor.demo.provider/content_bundle"), bundle);
            // The file_path values below are bare names, so the reset has to find the files in
            // this per-bundle folder.
            File root = new File(new ContentBundlePathHelper().getBundleDir(), bundleId);
            root.mkdirs();
            for (String name : new String[] { bundleId + ".apk", "lowres_" + bundleId + ".png", "highres_" + bundleId + ".png" }) {
                ContentValues file = new ContentValues();
                file.put("content_file_id", name);
                file.put("bundle_id", bundleId);
                file.put("file_path", name);
                app.getContentResolver().insert(Uri.parse("content://com.amazon.kor.demo.provider/content_file"), file);
                // Each file holds its own name, so the asserts can tell which source file each
                // icon was copied from.
                Files.asCharSink(new File(root, name), StandardCharsets.UTF_8).write(name);
            }
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + bundleId;
            // Makes the package manager report package com.example.<id> for this apk path, and the
            // icon files are named after that package.
            shadowOf(app.getPackageManager()).setPackageArchiveInfo(new File(root, bundleId + ".apk").getAbsolutePath(), info);
        }

        // The asserts follow at once, so this test relies on handleReset finishing the icon copies
        // before it returns.
        new ContentResetHelper(app).handleReset();

        for (String bundleId : new String[] { "one", "two" }) {
            // The low-resolution image goes to tall_<package>.png and the high-resolution one to
            // <package>.png. For bundle one that is tall_com.example.one.png, holding the text
            // lowres_one.png.
            assertEquals("lowres_" + bundleId + ".png", Files.asCharSource(new File(external, "AppImages/tall_com.example." + bundleId + ".png"), StandardCharsets.UTF_8).read());
            assertEquals("highres_" + bundleId + ".png", Files.asCharSource(new File(external, "AppImages/com.example." + bundleId + ".png"), StandardCharsets.UTF_8).read());
        }
    }
}
