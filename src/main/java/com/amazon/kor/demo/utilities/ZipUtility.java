package com.amazon.kor.demo.utilities;

import android.util.Log;

import com.amazon.kor.demo.message.DemoManifestMessage;
import com.amazon.kor.demo.model.ContentBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;

/**
 * This class is responsible for dealing with zipped demo content.
 */
public class ZipUtility {

    /**
     * Case-sensitive end match: "fooDemo.zip" and "Demo.zip" qualify, "demo.zip" does not.
     */
    private static final String CONTENT_ZIP_SUFFIX = "Demo.zip";
    private static final String TAG = ZipUtility.class.getSimpleName();

    @Inject
    PathHelper pathHelper;

    @Inject
    DemoManifestUtility demoManifestUtility;

    /**
     * Delegation to handle the unzipping for both the prebuilt and sideloaded
     * content bundles.
     *
     * @return true if any zip file was unzipped
     */
    public boolean handleZipContent() {
        // Both calls are stored before the || so the sideload pass always runs, even after
        // prebuilt zips succeed.
        boolean prebuiltCheck = handleContent(getPreBuiltBundleZips());
        boolean sideloadCheck = handleContent(pathHelper.getDeployedDir());
        return prebuiltCheck || sideloadCheck;
    }

    /**
     * Fetch the demo.zip files, unzip them to the zipped bundle folder and
     * remove the demo.zip files.
     *
     * @param demoZipPaths this can be directory(s) or specific demo.zip file(s)
     * @return true if any zip file was unzipped
     */
    private boolean handleContent(Collection<File> demoZipPaths) {
        // Directories are scanned one level deep for *Demo.zip. Readable plain files are taken
        // whatever their name.
        Collection<File> demoZipFiles = new ArrayList<>();
        long estimatedNanoSec = 0;

        // Get the demo.zip files.
        long start = System.nanoTime();
        for (File demoZipPath : demoZipPaths) {
            if (demoZipPath.isDirectory()) {
                Log.i(TAG, "Looking for sideloaded zips in " + demoZipPath.getAbsolutePath());
                demoZipFiles.addAll(getDemoZipFiles(demoZipPath));
            } else if (demoZipPath.canRead()) {
                Log.i(TAG, "Adding demo.zip file: " + demoZipPath.getAbsolutePath());
                demoZipFiles.add(demoZipPath);
            } else {
                Log.e(TAG, "Can't open demo.zip path: " + demoZipPath.getAbsolutePath());
            }
        }

        // Unzip content and remove zip files.
        boolean unzipped = false;
        if (demoZipFiles.size() > 0) {
            for (File zipFile : demoZipFiles) {
                Log.i(TAG, "Unzipping = " + zipFile);
                boolean result = unzipToDir(zipFile, pathHelper.getZippedBundleDir());
                if (result) {
                    unzipped = true;
                    // A zip is deleted only after a successful unzip, so a failed one stays for
                    // the next pass.
                    pathHelper.deleteFileOrFolder(zipFile);
                } else {
                    Log.w(TAG, "unzipping failed " + zipFile.getAbsolutePath());
                }
            }
            estimatedNanoSec = System.nanoTime() - start;
            // Example: 2,500,000,000 ns logs 2.5 sec.
            double estimatedSeconds = (double) estimatedNanoSec / 1000000000.0;
            Log.i(TAG, "Time required to unzip and remove zip content: " + estimatedSeconds + " sec");
        }
        return unzipped;
    }

    /**
     * Fetch the demo.zip files, unzip them to the zipped bundle folder and
     * remove the demo.zip files.
     *
     * @param demoZipPaths this can be directory(s) or specific demo.zip file(s)
     * @return true if any zip file was unzipped
     */
    private boolean handleContent(File... demoZipPaths) {
        return handleContent(Arrays.asList(demoZipPaths));
    }

    /**
     * @return the prebuilt content demo.zip files
     */
    public Collection<File> getPreBuiltBundleZips() {
        List<File> cannedFiles = new ArrayList<>();
        // With a manifest, only the names it lists are used, resolved under getFilesDir(), and the
        // prebuilt directory is not scanned. Existence is not checked here.
        if (demoManifestUtility.exists()) {
            Log.d(TAG, "Getting demo.zips from manifest.");
            DemoManifestMessage demoManifest = demoManifestUtility.getDemoManifest();
            Collection<DemoManifestMessage.DemoZip> demoZipMsgs = demoManifest.getFiles();
            for (DemoManifestMessage.DemoZip demoZip : demoZipMsgs) {
                Log.d(TAG, "Demo zip file: " + demoZip.getName());
                cannedFiles.add(getZipFile(demoZip.getName()));
            }
        } else {
            cannedFiles.addAll(getDemoZipFiles(pathHelper.getPreBuiltDemoDir()));
        }
        return cannedFiles;
    }

    /**
     * @return the sideloaded content sitting in the root of the deployed directory
     */
    public Collection<File> getSideloadedContentZips() {
        return getDemoZipFiles(pathHelper.getDeployedDir());
    }

    /**
     * Retrieves demo.zip files from the directory.
     * @param demoZipDirectory
     * @return the demo.zip files found in {@code demoZipDirectory}
     */
    public Collection<File> getDemoZipFiles(File demoZipDirectory) {
        final Collection<File> zips = new ArrayList<>();
        // A null result (missing directory or I/O error) gives an empty collection.
        File[] files = demoZipDirectory.listFiles();
        if (files != null) {
            for (File zipFile : files) {
                if (zipFile.getName() != null) {
                    if (zipFile.getName().endsWith(CONTENT_ZIP_SUFFIX)) {
                        zips.add(zipFile);
                    }
                }
            }
        }
        return zips;
    }

    /**
     * Check if any prebuilt content bundle zip is readable.
     * @return true if prebuilt content is present.
     */
    public boolean isPrebuiltContentPresent() {
        boolean result = false;
        Collection<File> preBuiltZips = getPreBuiltBundleZips();
        for (File zip : preBuiltZips) {
            // A listed but unreadable zip does not count as present.
            if (zip.canRead()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Unzip {@code source} and place the uncompressed content to {@code destination}, after clearing
     * the {@code destination} directory.
     *
     * @param source
     * @param destination
     * @return true if the operation succeeded
     */
    public boolean unzipBundle(File source, ContentBundle destination) {
        boolean result = false;
        File destinationDir = pathHelper.getBundleRoot(destination);
        // The destination is cleared first so stale files from an earlier install cannot survive.
        // If unzipping then fails, the old content is already gone.
        pathHelper.deleteFileOrFolder(destinationDir);
        result = unzipToDir(source, destinationDir);
        return result;
    }

    /**
     * @param name of the zip file
     * @return the zip file in the demo files directory
     */
    File getZipFile(String name) {
        return new File(pathHelper.getFilesDir(), name);
    }

    /**
     * @param source  zip file
     * @param destDir the root folder where {@code source} is placed
     * @return true if the operation succeeded
     */
    public boolean unzipToDir(File source, File destDir) {
        ZipFile zipFile = null;
        boolean result = true;
        try {
            zipFile = new ZipFile(source);
            // Canonical paths resolve ".." and symlinks, so the containment test below compares
            // real locations.
            String destCanonicalPath = destDir.getCanonicalPath();
            Enumeration<? extends ZipEntry> zipFileEntries = zipFile.entries();
            while (zipFileEntries.hasMoreElements()) {
                ZipEntry entry = zipFileEntries.nextElement();
                InputStream zipEntryInputStream = zipFile.getInputStream(entry);
                File targetPath = new File(destDir, entry.getName());
                // Reject entries that would be written outside the destination directory
                String targetCanonicalPath = targetPath.getCanonicalPath();
                // The separator stops a sibling such as /x/download2 from passing as inside
                // /x/download. An entry "../a" resolving to /x/a is rejected.
                if (!targetCanonicalPath.equals(destCanonicalPath)
                        && !targetCanonicalPath.startsWith(destCanonicalPath + File.separator)) {
                    // Closed here because the catch below has no reference to this stream.
                    IOUtils.closeQuietly(zipEntryInputStream);
                    throw new IOException("Zip entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // Directory entry
                    pathHelper.createDirectory(targetPath);
                } else {
                    // Only create directory for parents of files
                    pathHelper.createDirectory(targetPath.getParentFile());
                    // Any existing file at the target is overwritten.
                    FileOutputStream outputStream = new FileOutputStream(targetPath);
                    try {
                        IOUtils.copy(zipEntryInputStream, outputStream);
                    } finally {
                        IOUtils.closeQuietly(outputStream);
                    }
                }
                IOUtils.closeQuietly(zipEntryInputStream);
            }
        } catch (IOException e) {
            Log.e(TAG, String.format("Unzipping failed, %s. Source='%s'.",
                    e.toString(), source.getAbsolutePath()), e);
            // Entries written before the failure remain in destDir.
            result = false;
        } finally {
            // Free the resources of the zip file
            IOUtils.closeQuietly(zipFile);
        }
        return result;
    }

}
