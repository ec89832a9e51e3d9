package com.amazon.kor.demo.utilities;

import android.os.Environment;

import com.amazon.android.os.AmazonEnvironment;

import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentFile;
import com.amazon.kor.demo.model.ContentFileType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.FileUtils;

/**
 * This class is responsible for external directories and file paths setup.
 */
@Singleton
public class PathHelper {
    private static final String PROXY_MESSAGE_DIR = "proxied_messages";
    private static final String BUNDLE_DIR = "bundles";
    private static final String DEMO_CONTENT_DIR = ".demo";
    /**
     * Nested inside .demo, so the download folder lives within getFilesDir(), e.g.
     * <external>/.demo/download.
     */
    private static final String DEMO_DOWNLOAD_DIR= DEMO_CONTENT_DIR + "/download";
    private static final String PAGEFLIPPER_DIR = "pageflipper";
    private static final String DEMO_MANIFEST_FILE_NAME = "demo.json";
    private static final String REMOVE_MANIFEST_FILE_NAME = "remove.json";
    private static final String CONTENT_MANIFEST_FILE_SUFFIX = "manifest.json";
    private static final String DEMO_MANIFEST_FILE_PATH = DEMO_CONTENT_DIR + "/" +
            DEMO_MANIFEST_FILE_NAME;
    private static final String TARDIS_KEY_CONFIG_FILENAME = "tardis-key.json";
    private static final String TARDIS_CONTENT_CONFIG_FILENAME = "tardis-content.json";
    private static final String APP_IMAGES_DIR = "AppImages";

    @Inject
    public PathHelper() {
    }

    /**
     * @return the demo files directory inside the external storage directory
     */
    public File getFilesDir() {
        return new File(getDeployedDir(), DEMO_CONTENT_DIR);
    }

    /**
     * @return the demo folder location where download package zip files are stored externally
     */
    public File getZippedBundleDir() {
        // Example: <external>/.demo/download; prebuilt zips use the same relative path under
        // secured storage instead.
        return new File(getDeployedDir(), DEMO_DOWNLOAD_DIR);
    }

    /**
     * @param bundle
     * @return the downloaded zip file
     */
    public File getZippedBundleFile(ContentBundle bundle) {
        return new File(getZippedBundleDir(), bundle.getId() + ".zip");
    }

    /**
     * @return the manifest files found in the zipped bundle directory
     */
    public Collection<File> getZippedSideloadManifest(){
        final Collection<File> demoManifestFiles= new ArrayList<>();
        // listFiles returns null when the directory is missing or unreadable, which yields an
        // empty collection.
        File[] files = getZippedBundleDir().listFiles();
        if (files != null) {
            for(File zipFile : files) {
                if(zipFile.getName() != null) {
                    // Case-sensitive suffix match: "abc-manifest.json" and "manifest.json" both
                    // match; "demo.json" does not.
                    if (zipFile.getName().endsWith(CONTENT_MANIFEST_FILE_SUFFIX)) {
                        demoManifestFiles.add(zipFile);
                    }
                }
            }
        }
        return demoManifestFiles;
    }
    

    /**
     * @return the manifest file containing content list to be removed
     */
    public File getZippedSideloadRemoveManifest(){
        return new File(getZippedBundleDir(), REMOVE_MANIFEST_FILE_NAME);
    }

    /**
     * @return installed content bundles folder location
     */
    public File getBundleDir() {
        return new File(getFilesDir(), BUNDLE_DIR);
    }

    /**
     * @return pageflipper content directory location
     */
    public File getPageflipperDir() {
        return new File(getFilesDir(), PAGEFLIPPER_DIR);
    }

    /**
     * @return location to cache proxied messages
     */
    public File getProxiedMessageDir() {
        return new File(getFilesDir(), PROXY_MESSAGE_DIR);
    }

    /**
     * Generate a file handle to store proxied messages.
     * @param fname the file name.
     * @return the file handle.
     */
    public File getProxiedMessageFile(String fname) {
        return new File(getProxiedMessageDir(), fname);
    }

    /**
     * @param bundle
     * @return the root directory of {@code bundle}
     */
    public File getBundleRoot(ContentBundle bundle) {
        return new File(getBundleDir(), bundle.getId());
    }

    /**
     * @param bundle
     * @return location of installed {@code bundle} json
     */
    public File getBundleManifest(ContentBundle bundle) {
        // Example: bundle id "abc" gives <external>/.demo/bundles/abc/abc.json.
        return new File(getBundleRoot(bundle), bundle.getId() + ".json");
    }

    /**
     * @return location of Pre-built demo directory
     */
    public File getPreBuiltDemoDir(){
        // Example: <secured storage>/.demo/download.
        return new File(getSecuredStorageDirectory(),DEMO_DOWNLOAD_DIR);
    }

    /**
     * @param bundle
     * @param file
     * @return file path of {@code file} for {@code bundle}
     */
    public File getBundleFilePath(ContentBundle bundle, ContentFile file) {
        return new File(getBundleRoot(bundle), file.getFilePath());
    }

    /**
     *
     * @return secured storage directory
     */
    public File getSecuredStorageDirectory(){
        return AmazonEnvironment.getSecuredStorageDirectory();
    }

    /**
     * @return location of topmost content directory
     */
    public File getDeployedDir() {
        // Read on every call, so all external paths follow the current external storage directory.
        return Environment.getExternalStorageDirectory();
    }

    /**
     * @param type
     * @return content folder for {@code type}
     */
    public File getDeployedContentFolder(ContentFileType type) {
        return new File(getDeployedDir(), type.getContentPath());
    }

    /**
     * @param type
     * @param file
     * @return expected file path for {@code file} of type {@code type}.
     */
    public File getDeployedFilePath(ContentFileType type, ContentFile file) {
        return new File(getDeployedContentFolder(type), file.getFilePath());
    }

    /**
     * @return location of AppImages directory
     */
    public File getAppImagesPath(){
        return new File(getDeployedDir(),APP_IMAGES_DIR);
    }

    /**
     * Get the Tardis Key Configuration File.
     * @param contentLocation  the path to the content files.
     * @return the file.
     */
    public File getTardisKeyConfigFile(final String contentLocation) {
        return new File(contentLocation, TARDIS_KEY_CONFIG_FILENAME);
    }

    /**
     * Get the Tardis Content Configuration File.
     * @param contentLocation the path to the content files
     * @param locale          the device locale.
     * @param deviceCoid      the device.
     * @return the file.
     */
    public File getTardisContentConfigFile(final String contentLocation, final Locale locale,
                                           final String deviceCoid) {
        // The Locale prints as its toString, e.g. en_US gives
        // <contentLocation>/en_US/<deviceCoid>/tardis-content.json.
        final String filePath = contentLocation
                + File.separator + locale
                + File.separator + deviceCoid;

        return new File(filePath, TARDIS_CONTENT_CONFIG_FILENAME);
    }

    /**
     * Get a Tardis Content file given the content location root and content file relative path.
     * @param contentLocation the content location root.
     * @param contentFile     the content file relative path.
     * @return the file handle.
     */
    public File getTardisContentFile(final String contentLocation, final String contentFile) {
        return new File(contentLocation, contentFile);
    }

    /**
     * Utility method for directory creation.
     * @param dir to be created.
     */
    public void createDirectory(File dir) {
        try {
            // An already existing directory is accepted. It fails if a plain file occupies the
            // path or creation fails.
            FileUtils.forceMkdir(dir);
        } catch (IOException e) {
            // Wrapped unchecked, so callers catching only IOException will not see this failure.
            throw new RuntimeException(e);
        }
    }

    /**
     * Utility method for file or directory deletion
     * @param fileOrDir to be deleted
     * @return true if successful.
     */
    public boolean deleteFileOrFolder(File fileOrDir){
        // Deletes directories recursively and never throws; returns false on failure or a null
        // argument.
        return FileUtils.deleteQuietly(fileOrDir);
    }

    /**
     * @return location of content manifest file
     */
    File getManifestFile() {
        // Package-private. Resolves to <external>/.demo/demo.json.
        return new File(getDeployedDir(), DEMO_MANIFEST_FILE_PATH);
    }

}
