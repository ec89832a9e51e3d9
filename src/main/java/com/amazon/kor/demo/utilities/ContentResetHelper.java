package com.amazon.kor.demo.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundlePathHelper;
import com.amazon.kor.demo.model.ContentFile;
import com.amazon.kor.demo.model.ContentFileType;
import com.amazon.kor.demo.policy.PolicyManager;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.amazon.kor.demo.provider.dao.ContentFileDao;
import com.amazon.kor.demo.service.MediaScannerService;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

/**
 * Performs the actions needed in response to a content reset.
 */
public class ContentResetHelper
{
    private static final String TAG = "ContentResetHelper";

    private PolicyManager policyManager;
    private Context context;

    /* APK Image related constants */
    private static final String APK_IMAGE_SOURCE_LOWRES_PREFIX = "lowres_";
    private static final String APK_IMAGE_SOURCE_HIGHRES_PREFIX = "highres_";
    private static final String APK_IMAGE_TARGET_HIGHRES_PREFIX = "";
    private static final String APK_IMAGE_TARGET_LOWRES_PREFIX = "tall_";
    private static final String APK_IMAGE_FILE_EXTENSION = "png";
    private static final String APK_FILE_EXTENSION = "apk";
    private static final String APK_IMAGE_TARGET_DIR = "/AppImages";
    File appImageTargetDir;

    public ContentResetHelper(Context context)
    {
        this.context = context;
        this.policyManager = new PolicyManager(context);
    }

    /**
     * This handles all the reset with in our scope of work.
     */
    public void handleReset()
    {
        Log.i(TAG, "Performing content reset");
        synchronizeContent();
        installApplicationIcons();
        installApplications();
        uninstallApplications();
    }

    /**
     * Delegates the Folder Synchronizer helper to complete the synchronization of
     * data at deployed location with respect to zipped location
     * @return boolean
     */
    private boolean synchronizeContent()
    {
        boolean result = true;
        FolderSyncHelper folderSyncHelper = new FolderSyncHelper(context);
        folderSyncHelper.synchronize();

        // Call media scanner broadcast & service intent
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +
                Environment.getExternalStorageDirectory())));
        Intent scanServiceIntent = new Intent(context, MediaScannerService.class);
        scanServiceIntent.putExtra("PATH", Environment.getExternalStorageDirectory().getPath());
        context.startService(scanServiceIntent);

        return result;
    }

    /**
     * Returns one object which matches predicate.
     * @param contentFiles
     * @param testPredicate
     * @return ContentFile
     */
    private ContentFile findContentFile(Collection<ContentFile> contentFiles,
        Predicate<ContentFile> testPredicate)
    {
        return Iterables.tryFind(contentFiles, testPredicate).orNull();
    }

    /**
     * Installs the icons used for presentation on the launchers.
     * @param sourceFilepath
     * @param targetFilepath
     */
    private void installAppImage(String sourceFilepath, String targetFilepath)
    {
        //Install the image with APK's package name as name.
        File image = new File(sourceFilepath);
        File targetImage = new File(targetFilepath);
        try {
            Files.copy(image,targetImage);
        } catch (IOException e) {
            Log.e(TAG, "Error while copying file '" + image.getPath() +
                "' to '" + targetImage.getPath() + "'. " + e.toString());
            MetricsUtility metricsUtility = new MetricsUtility(context);
            metricsUtility.addAndRecordCounter(TAG, "FailedInstallAppImage", 1);
        }
    }

    /**
     * Copies the APK icons from the content bundles to the deployed image directory.
     * The files are retrieved from the Games & AndroidApp content types.
     */
    private void installApplicationIcons()
    {
        ContentResolver contentResolver = context.getContentResolver();
        PackageManager packageManager = context.getPackageManager();
        ContentFileDao fileDao = new ContentFileDao(contentResolver);
        ContentBundleDao bundleDao = new ContentBundleDao(contentResolver);
        ContentBundlePathHelper pathHelper = new ContentBundlePathHelper();

        //Image Directory in the deployed dir.
        appImageTargetDir = new File(pathHelper.getDeployedDir(),
                                APK_IMAGE_TARGET_DIR);
        if(!appImageTargetDir.exists())
            appImageTargetDir.mkdirs();

        ContentFileType[] contentFileTypes = new ContentFileType[]{
            bundleDao.getContentFileType("androidapp"),
            bundleDao.getContentFileType("games")};

        /**
         * Following for loop will retrieve the files from androidApp & game records
         * & populate icons based on packagename.
         */
        for(ContentFileType contentFileType:contentFileTypes)
        {
            //Retrieve the content file of each type.
            Collection<ContentFile> contentFiles = fileDao.
                getContentFilesByType(contentFileType);
            //Each Apk file gets the images of its own bundle.
            for (final ContentFile apkContentFile : Iterables.filter(contentFiles,
                new Predicate<ContentFile>()
                {
                    @Override
                    public boolean apply(ContentFile contentFile)
                    {
                        String filePath = contentFile.getFilePath();
                        return (Files.getFileExtension(filePath)
                            .equals(APK_FILE_EXTENSION));
                    }
                }))
            {
                //Path where APKs are zipped.
                String zippedAPKFile = getContentFileAbsolutePath(apkContentFile);
                //Retrieve packageinfo to get packagename.
                PackageInfo packageInfo = packageManager
                    .getPackageArchiveInfo(zippedAPKFile, 0);
                if (packageInfo != null) {
                    //Retrieve the image file which starts with lowres_
                    ContentFile lowResImageContentFile = findContentFile(
                        contentFiles,
                        new Predicate<ContentFile>()
                        {
                            @Override
                            public boolean apply(ContentFile contentFile)
                            {
                                String filePath = contentFile.getFilePath();
                                String filename = Files.getNameWithoutExtension(filePath);
                                return (Files.getFileExtension(filePath)
                                    .equals(APK_IMAGE_FILE_EXTENSION)
                                    && filename.startsWith(APK_IMAGE_SOURCE_LOWRES_PREFIX)
                                    && contentFile.getBundleId().equals(apkContentFile.getBundleId()));
                            }
                        });
                    if (lowResImageContentFile != null)
                    {
                        String source = getContentFileAbsolutePath(lowResImageContentFile);
                        String target = appImageTargetDir +
                            "/" + APK_IMAGE_TARGET_LOWRES_PREFIX +
                            packageInfo.packageName + "." + APK_IMAGE_FILE_EXTENSION;
                        installAppImage(source, target);
                    }
                    //Install the image with APK's package name (Highres).
                    ContentFile highResImageContentFile = findContentFile(
                        contentFiles,
                        new Predicate<ContentFile>()
                        {
                            @Override
                            public boolean apply(ContentFile contentFile)
                            {
                                String filePath = contentFile.getFilePath();
                                String filename = Files.getNameWithoutExtension(filePath);
                                return (Files.getFileExtension(filePath)
                                    .equals(APK_IMAGE_FILE_EXTENSION)
                                    && filename.startsWith(APK_IMAGE_SOURCE_HIGHRES_PREFIX)
                                    && contentFile.getBundleId().equals(apkContentFile.getBundleId()));
                            }
                        });
                    if (highResImageContentFile != null)
                    {
                        String source = getContentFileAbsolutePath(highResImageContentFile);
                        String target = appImageTargetDir +
                            "/" + APK_IMAGE_TARGET_HIGHRES_PREFIX +
                            packageInfo.packageName + "." + APK_IMAGE_FILE_EXTENSION;
                        installAppImage(source, target);
                    }
                }
                else
                {
                    Log.e(TAG, String.format(
                        "Failed to retrieve packageInfo from %s", zippedAPKFile));
                    MetricsUtility metricsUtility = new MetricsUtility(context);
                    metricsUtility.addAndRecordCounter(TAG, "FailedRetrievePackageInfo", 1);
                }
            }
        }
    }

    /**
     * returns absolute path of the given ContentFile.
     * @param contentFile
     * @return String
     */
    private String getContentFileAbsolutePath(ContentFile contentFile)
    {
        ContentResolver contentResolver = context.getContentResolver();
        ContentBundleDao bundleDao = new ContentBundleDao(contentResolver);
        ContentBundlePathHelper bundlePathHelper = new ContentBundlePathHelper();
        ContentBundle contentBundle = bundleDao.getContentBundle(
            contentFile.getBundleId());
        File file = bundlePathHelper.getBundleFilePath(contentBundle,
            contentFile);
        return file.getAbsolutePath();
    }

    /**
     * Starts the policy service to install applications.
     */
    private void installApplications()
    {
        policyManager.startDemoDevicePolicyService(
            PolicyManager.PolicyType.KEY_INSTALL_APPLICATIONS);
    }

    /**
     * Starts the policy service to uninstall applications.
     */
    private void uninstallApplications()
    {
        policyManager.startDemoDevicePolicyService(
            PolicyManager.PolicyType.KEY_UNINSTALL_APPLICATIONS);
    }
}
