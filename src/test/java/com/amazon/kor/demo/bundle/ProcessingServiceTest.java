/*
 * Drives ProcessingService through the content bundle pipeline with real zip files: a side-loaded
 * manifest in .demo/download lists bundles, each taken from a zip in that folder or fetched from
 * its URL, checked against its MD5, unpacked and deployed, and a remove.json later deletes them.
 * The service hands downloads to AmzCallbackService through started-service intents that
 * Robolectric only records, so process starts each callback by hand and polls the bundle's state
 * in ContentBundleDao until it reaches the wanted one. bundleZip and bundleJson build the zip
 * files and manifest entries.
 */
package com.amazon.kor.demo.bundle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.amazon.kor.demo.AmzCallbackService;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The content bundle pipeline: side-loaded manifests take bundles through download, unpacking and
 * deployment, and a remove manifest deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's external storage folder; the download folder under it is where the service
     * looks for side-loaded manifests and zips.
     */
    private final File external = Environment.getExternalStorageDirectory();
    private final File download = new File(external, ".demo/download");

    @Before
    public void aDeviceWithRoom() {
        // The device's disk: plenty of free blocks.
        ShadowStatFs.registerStats(external, 1000000, 900000, 900000);
        download.mkdirs();
    }

    /** Writes the zip of a bundle with one ebook file, and returns its MD5. */
    public static String bundleZip(File zip, String id, String contentFileId) throws IOException {
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(id + ".json"));
            out.write(("{\"id\":\"" + id + "\",\"type\":\"ebook\",\"content_files\":[{\"id\":\"" + contentFileId
                    + "\",\"bundle_path\":\"" + id + ".txt\"}]}").getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry(id + ".txt"));
            out.write(("text of " + id).getBytes(StandardCharsets.UTF_8));
        }
        return Files.hash(zip, Hashing.md5()).toString();
    }

    /**
     * Overwrites the file with the text, using the platform default charset.
     */
    static void write(File file, String text) throws IOException {
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    /**
     * Builds one manifest entry; both sizes are fixed at 100 whatever the zip really holds.
     */
    public static String bundleJson(String id, String url, String checksum) {
        return "{\"id\":\"" + id + "\",\"url\":\"" + url + "\",\"checksum\":\"" + checksum
                + "\",\"compressed_size\":100,\"uncompressed_size\":100}";
    }

    /** Runs the download callbacks that the processing leads to, until the bundle reaches the state. */
    static void process(Application app, String bundleId, String state) throws InterruptedException {
        ContentBundleDao dao = new ContentBundleDao(app.getContentResolver());
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && AmzCallbackService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(AmzCallbackService.class, started).create().startCommand(0, 1);
            }
            ContentBundle bundle = dao.getContentBundle(bundleId);
            if (bundle != null && state.equals(bundle.getBundleState().getId())) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Side-loads a remove manifest for the bundle and runs the service until the bundle is deleted. */
    private void remove(ServiceController<ProcessingService> service, String bundleId) throws IOException, InterruptedException {
        // The service is sent a second command on the same instance so it scans the folder again
        // and finds the remove manifest.
        write(new File(download, "remove.json"), "{\"bundle_ids\":[\"" + bundleId + "\"]}");
        service.startCommand(0, 2);
        process(app, bundleId, "deleted");
    }

    private String state(String id) {
        return new ContentBundleDao(app.getContentResolver()).getContentBundle(id).getBundleState().getId();
    }

    @Test
    public void aSideLoadedManifestDeploysABundleOnTheDeviceAndOneToDownload() throws Exception {
        // b1 sits in the download folder while its URL leads nowhere, so only the local zip can
        // deploy it; b2 exists only in the cache and is fetched through its file URI.
        String here = bundleZip(new File(download, "b1.zip"), "b1", "f1");
        File served = new File(app.getCacheDir(), "served/b2.zip");
        String there = bundleZip(served, "b2", "f2");
        write(new File(download, "manifest.json"), "{\"bundles\":[" + bundleJson("b1", "file:///nowhere/b1.zip", here)
                + "," + bundleJson("b2", Uri.fromFile(served).toString(), there) + "]}");

        ServiceController<ProcessingService> service = Robolectric.buildService(ProcessingService.class).create();
        service.startCommand(0, 1);
        // The second wait can also run callbacks that the first one left queued.
        process(app, "b1", "deployed");
        process(app, "b2", "deployed");

        assertEquals("deployed", state("b1"));
        assertEquals("deployed", state("b2"));
        // Sorted by content file id, f1 comes before f2, so the first row is b1's file, whose path
        // is the bundle_path from b1.json.
        try (Cursor files = app.getContentResolver().query(Uri.parse("content://com.amazon.kor.demo.provider/content_file_view"),
                null, null, null, "content_file_id")) {
            assertEquals(2, files.getCount());
            files.moveToFirst();
            assertEquals("b1.txt", files.getString(files.getColumnIndexOrThrow("content_file_path")));
        }

        remove(service, "b1");
        assertEquals("deleted", state("b1"));
    }

    @Test
    public void aZipThatFailsItsChecksumIsDownloadedAgainAndAFailedDownloadFailsAndIsRemoved() throws Exception {
        File served = new File(app.getCacheDir(), "served/b3.zip");
        String checksum = bundleZip(served, "b3", "f3");
        // The zip on the device is not the one the manifest names.
        bundleZip(new File(download, "b3.zip"), "other", "f0");
        write(new File(download, "manifest.json"), "{\"bundles\":[" + bundleJson("b3", Uri.fromFile(served).toString(), checksum)
                + "," + bundleJson("b4", "file:///nowhere/b4.zip", checksum) + "]}");

        ServiceController<ProcessingService> service = Robolectric.buildService(ProcessingService.class).create();
        service.startCommand(0, 1);
        process(app, "b3", "deployed");
        process(app, "b4", "failed");

        assertEquals("deployed", state("b3"));
        assertEquals("failed", state("b4"));

        // b4 never unpacked: removing it has nothing to delete on disk.
        remove(service, "b4");
        assertEquals("deleted", state("b4"));
    }
}
