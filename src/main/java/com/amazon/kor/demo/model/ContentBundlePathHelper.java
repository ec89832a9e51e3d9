package com.amazon.kor.demo.model;

import android.os.Environment;
import android.util.Log;

import com.amazon.android.os.AmazonEnvironment;
import com.google.common.collect.Iterables;
import com.google.common.io.Closeables;
import com.google.common.io.Files;
import com.google.common.io.ByteSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Helper class for all Demo content-bundle path locations.
 */
public class ContentBundlePathHelper {

    /** Log tag. */
    private static final String TAG = "ContentBundlePathHelper";

    // ********************* Deployment Folder Structure (on device) ************************

    /** Returns File pointing to Demo 'hidden' folder. */
    public File getFilesDir() {
        return new File(getDeployedDir(), ".demo");
    }

    /** Returns File for <deployed dir>/.demo/download. */
    public File getZippedBundleDir() {
        return new File(getFilesDir(), "download");
    }

    /** Returns File pointing to zipped bundle. */
    public File getZippedBundleFile(ContentBundle contentBundle) {
        return new File(getZippedBundleDir(), contentBundle.getId().toString() + ".zip");
    }

    /** Returns a File for sideloaded manifest. */
    public File getZippedSideloadManifest() {
        return new File(getZippedBundleDir(), "manifest.json");
    }

    /** Returns a File for sideloaded remove manifest. */
    public File getZippedSideloadRemoveManifest() {
        return new File(getZippedBundleDir(), "remove.json");
    }

    /** Returns File for <deployed dir>/.demo/bundles. */
    public File getBundleDir() {
        return new File(getFilesDir(), "bundles");
    }

    /** Returns File for <deployed dir>/.demo/bundles/<id>. */
    public File getBundleRoot(ContentBundle contentBundle) {
        return new File(getBundleDir(), contentBundle.getId().toString());
    }

    /** Returns File for <deployed dir>/.demo/bundles/<id>/<id>.json. */
    public File getBundleManifest(ContentBundle contentBundle) {
        return new File(getBundleRoot(contentBundle), contentBundle.getId().toString() + ".json");
    }

    // *************** "Pre-built" content (from secured storage) *******************

    /** Returns File pointing to <secured storage>/.demo/. */
    public File getPreBuiltDemoDir() {
        return new File(AmazonEnvironment.getSecuredStorageDirectory(), ".demo");
    }

    /** Returns a File pointing to the directory where the predownloaded zipped bundle lives. */
    public File getPreBuiltBundleDir() {
        return new File(getPreBuiltDemoDir(), "download");
    }

    /** Returns a File pointing to the path of the predownloaded zipped bundle. */
    public File getPreBuiltBundleZip() {
        return new File(getPreBuiltBundleDir(), "Demo.zip");
    }

    //****************** Sideloaded Content *******************************
    public File getSideloadedContentFile() {
        return new File(Environment.getExternalStorageDirectory(), "Demo.zip");
    }

    /** Returns a File for a zipped bundle file path. */
    public File getBundleFilePath(ContentBundle contentBundle, ContentFile file) {
        return new File(getBundleRoot(contentBundle), file.getFilePath());
    }

    // ************************* Deployed folder structure (on Android) *****************************/

    /** Returns the base deployed directory for all deployed content. */
    public File getDeployedDir() {
        return Environment.getExternalStorageDirectory();
    }

    /** Returns the deployed directory for the specific content type. */
    public File getDeployedContentFolder(ContentFileType fileType) {
        return new File(getDeployedDir(), fileType.getContentPath());
    }

    /** Returns the full path to deployed content file. */
    public File getDeployedFilePath(ContentFileType fileType, ContentFile file) {
        return new File(getDeployedContentFolder(fileType), file.getFilePath());
    }

    /**
     * Deletes a file/folder. If it's a folder, then we will recursively delete non-whitelisted
     * files in that folder unless the folder contains files that are whitelisted (then those parts
     * will be kept).
     */
    public boolean deleteFileOrFolder(File fileOrFolder) {
        return deleteFileOrFolder(fileOrFolder, Iterables.cycle(Collections.<File>emptyList()));
    }

    /**
     * Deletes a file/folder, and ignored deleting files/folders in whitelist. If it's a folder,
     * then we will recursively delete non-whitelisted files in that folder unless the folder
     * contains files that are whitelisted (then those parts will be kept).
     */
    public boolean deleteFileOrFolder(File fileOrFolder,
            Iterable<File> whitelist) {
        String logMsg;
        boolean result = true;

        if (Iterables.contains(whitelist, fileOrFolder)) {
            logMsg = "Skipping delete of whitelisted file/folder";
        } else if (fileOrFolder.exists()) {
            if (fileOrFolder.isDirectory()) {
                File[] files = fileOrFolder.listFiles();
                if (files != null) {
                    for (File f : files) {
                        result &= deleteFileOrFolder(f, whitelist);
                    }
                    logMsg = "Deleting folder";
                    result &= fileOrFolder.delete();
                } else {
                    logMsg = "List files returned null!";
                    result = fileOrFolder.delete();
                }
            } else {
                logMsg = "Deleting file";
                result &= fileOrFolder.delete();
            }
        } else {
            logMsg = "Skipping delete of unexisting file";
            result = false;
        }

        Log.d(TAG, String.format("%s %s Result: %s", logMsg, fileOrFolder, result));
        return result;
    }

    public boolean unzip(File zippedFile, ContentBundle contentBundle) {
        File bundleRoot = getBundleRoot(contentBundle);
        deleteFileOrFolder(bundleRoot);
        return unzipToDir(zippedFile, bundleRoot);
    }

    public boolean unzipToDir(File zippedFile, File outFolder) {
        ZipFile zipFile = null;
        boolean success = true;

        try {
            zipFile = new ZipFile(zippedFile);

            Enumeration<? extends ZipEntry> zipFileEntries = zipFile.entries();
            while (zipFileEntries.hasMoreElements()) {
                ZipEntry entry = zipFileEntries.nextElement();

                final InputStream zipEntryInputStream = zipFile.getInputStream(entry);
                ByteSource inputSupplier = new ByteSource() {
                    @Override
                    public InputStream openStream() throws IOException {
                        return zipEntryInputStream;
                    }
                };

                File targetPath = new File(outFolder, entry.getName());
                // Skip entries that would resolve outside the output folder
                if (!targetPath.getCanonicalPath().startsWith(outFolder.getCanonicalPath() + File.separator)) {
                    Log.w(TAG, String.format("Skipping zip entry outside target folder: %s", entry.getName()));
                    Closeables.close(zipEntryInputStream, true);
                    continue;
                }
                if (entry.isDirectory()) {
                    targetPath.mkdirs();
                } else {
                    targetPath.getParentFile().mkdirs();
                    inputSupplier.copyTo(Files.asByteSink(targetPath));
                }

                Closeables.close(zipEntryInputStream, true);
            }
        } catch (IOException ex) {
            Log.e(TAG, String.format("Unzipping failed, %s. Source='%s'.", ex.toString(),
                    zippedFile.getAbsolutePath()), ex);
            success = false;
        }

        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException ex) {
                Log.e(TAG, "zipFile Close - IOException", ex);
            }
        }

        return success;
    }
}
