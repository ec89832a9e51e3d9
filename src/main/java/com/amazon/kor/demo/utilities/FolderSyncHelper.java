package com.amazon.kor.demo.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundlePathHelper;
import com.amazon.kor.demo.model.ContentBundleState;
import com.amazon.kor.demo.model.ContentFile;
import com.amazon.kor.demo.model.ContentFileType;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.amazon.kor.demo.provider.dao.ContentFileDao;
import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * Validates whether the deployed content is up to date with the
 *   content within the Bundles directory.
 * There are two phases to achieving this validation.
 *  1) Checking that the folders within the deployed content
 *     directory are as expected and then copying anything
 *     from the bundles directory
 *  2) For each content file, check that the deployed file is
 *     as expected, restoring the version from the bundles
 *     if it does not match.
 * Noteworthy Points:
 *  1) Only content files of a type that are being deployed
 *      will be checked for validation.
 *  2) Deployed folders that are not listed as whitelisted
 *      paths within the res/raw folder will be removed.
 *  3) Any existing deployed content file that is not listed
 *      by the current metadata will be removed.
 *
 */
public class FolderSyncHelper {
    private static final String TAG = "FolderSyncHelper";

    protected ContentBundlePathHelper fileHelper;
    protected ContentBundleDao contentBundleDao;
    protected ContentFileDao contentFileDao;
    protected MetricsUtility metricsUtility;
    protected Collection<File> clearFileWhiteList;
    protected Collection<File> clearFolderWhiteList;
    protected Context context;
    protected IOFileFilter fileWhiteListFilter;
    protected IOFileFilter dirWhiteListFilter;

    public FolderSyncHelper(Context context) {
        this.context = context;
        contentBundleDao = new ContentBundleDao(context.getContentResolver());
        contentFileDao = new ContentFileDao(context.getContentResolver());
        fileHelper = new ContentBundlePathHelper();

        clearFileWhiteList = getWhiteList(R.raw.clear_file_whitelist);
        clearFolderWhiteList = getWhiteList(R.raw.clear_folder_whitelist);

        fileWhiteListFilter = new WhiteListIOFileFilter(clearFileWhiteList);
        dirWhiteListFilter = new WhiteListIOFileFilter(clearFolderWhiteList);

        metricsUtility = new MetricsUtility(context);
    }

    /**
     * Compares the state of the content files present at
     *   the deployed location to the stored metadata as
     *    well as any white list.
     * Any  unexpected files located within the deployed
     *   directory will be removed.
     * Any missing files required by a deployed bundle
     *   will be copied from the bundles folder.
     */
    public void synchronize() {
        long startTime = System.nanoTime();

        validateContentDirectories();

        // Gets all non whitelisted present files in deployed folder
        Collection<File> sdcardFiles = getLocalFiles(fileHelper.getDeployedDir());

        // Invalidates local content files which are corrupted, giving a chance to restore them below
        Collection<Pair<ContentBundle, ContentFile>> contentFiles = getContentFiles();
        for (Pair<ContentBundle, ContentFile> contentFilePair : contentFiles) {
            File validatedFile = validateContentFile(contentFilePair.first, contentFilePair.second);
            if (validatedFile != null) {
                //Time to remove this file from our possibly clear list.
                sdcardFiles.remove(validatedFile);
            }
        }

        //Clean out invalid files after.
        for (File fileToClear : sdcardFiles) {
            if (!fileHelper.deleteFileOrFolder(fileToClear)) {
                Log.e(TAG, "Unable to delete invalid file: " + fileToClear.getPath());
            }
        }

        long endTime = System.nanoTime() - startTime;
        Log.i(TAG, String.format("Time required to synchronize content = %s nano sec", endTime));
    }

    /**
     * Restores invalid/missing content files for the
     *   provided content file metadata.
     * @return The deployed file, which must not be deleted afterwards.
     */
    private File validateContentFile(ContentBundle contentBundle, ContentFile contentFile) {
        File deployedFile = fileHelper.getDeployedFilePath(contentBundle.getContentType(), contentFile);
        File bundledFile = fileHelper.getBundleFilePath(contentBundle, contentFile);

        checkAndRemoveStaleFiles(deployedFile, bundledFile, contentFile);
        //Do expected file checks
        if (!deployedFile.exists()) {
            Log.i(TAG, "Restoring content file: " + deployedFile.getPath() +
                    " content id = " + contentFile.getId() +
                    " bundle id =  " + contentBundle.getId());

            if (bundledFile.exists()) {
                try {
                    Files.copy(bundledFile, deployedFile);
                    //Update the last_modified in the database to match the restored file
                    Calendar currentFileTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    currentFileTime.setTimeInMillis(deployedFile.lastModified());
                    contentFile.setFileModified(currentFileTime);
                    contentFileDao.updateContentFile(contentFile);
                } catch (IOException e) {
                    Log.e(TAG, String.format("Failed while copying backup file to deployed path. " +
                                    "source='%s' target='%s'.",
                            bundledFile.getAbsolutePath(),
                            deployedFile.getAbsolutePath()));
                }

            } else {
                Log.e(TAG, "Backup file did not exist for: " + deployedFile.getPath());
            }
        }
        return deployedFile;
    }

    /**
     * Removes the deployed file if it is a directory or if its modification
     *   time or size differs from what is expected.
     */
    private void checkAndRemoveStaleFiles(File deployedFile, File bundledFile,
                                          ContentFile contentFile) {
        if (deployedFile != null &&
                deployedFile.exists() &&
                bundledFile != null &&
                contentFile != null &&
                (deployedFile.isDirectory() ||
                        contentFile.getFileModified().getTimeInMillis() !=
                                deployedFile.lastModified() ||
                        deployedFile.length() != bundledFile.length())) {
            fileHelper.deleteFileOrFolder(deployedFile);
        }
    }

    /**
     * Lists the content files that correspond to all
     *   non-stale bundle listings for all applicable
     *   content file types.
     *   Applicable is defined by the common content file types.
     * @return The pairs of Bundles and Files for validation.
     */
    private Collection<Pair<ContentBundle, ContentFile>> getContentFiles() {
        ContentResolver resolver = context.getContentResolver();
        ContentBundleDao dao = new ContentBundleDao(resolver);
        List<ContentFileType> fileTypes = getCommonContentFileTypes(dao);

        Collection<String> staleBundleIDs = dao.getStaleContentBundleIDs();
        //Create lists of valid Pairs to analyze.
        Collection<Pair<ContentBundle, ContentFile>> contentFileList = new ArrayList();
        ContentFileDao contentFileDAO = new ContentFileDao(resolver);

        ContentBundleState deployedContentBundleState = dao.getContentBundleState("deployed");

        Collection<ContentBundle> contentBundles = dao.getContentBundlesByState(deployedContentBundleState);
        for (ContentBundle bundle : contentBundles) {
            //Are we going to try and restore a bundle listed as stale?
            //If so, it implies that a better version of the bundle exists and this bundle will be removed.
            if (staleBundleIDs.contains(bundle.getId())) {
                Log.i(TAG, String.format("Ignoring bundle with id %s, As there's " +
                        "an updated bundle available", bundle.getId()));
            } else {
                ContentFileType fileType = bundle.getContentType();
                if (fileTypes.contains(fileType)) {
                    for (ContentFile file : contentFileDAO.getContentFilesByBundle(bundle)) {
                        contentFileList.add(new Pair<ContentBundle, ContentFile>(bundle, file));
                    }
                }
            }
        }

        return contentFileList;
    }

    /**
     * Gets all the files in the parent directory
     *   that do no match the whitelist filters.
     * @param parentDir The parent Directory
     * @return Un-whitelisted files
     */
    private Collection<File> getLocalFiles(File parentDir) {
        Collection<File> sdcardFileList;

        if (parentDir != null && parentDir.isDirectory()) {
            try {
                sdcardFileList = FileUtils.listFiles(parentDir, fileWhiteListFilter, dirWhiteListFilter);
            } catch (Exception e) {
                Log.e(TAG, String.format("Unable to get list of files %s", parentDir.getName()), e);
                metricsUtility.addAndRecordCounter(TAG, "FolderSyncError", 1);
                sdcardFileList = Collections.<File>emptyList();
            }
        } else {
            sdcardFileList = Collections.<File>emptyList();
        }
        return sdcardFileList;
    }

    /**
     * Gets a list of paths explicitly white listed
     *   that are located within the deploy point.
     * @param resourceId The file resource that is the whitelist definition
     * @return The paths that were white listed within the deploy point.
     */
    private Collection<File> getWhiteList(int resourceId) {
        final File whiteListPath = fileHelper.getDeployedDir();
        WhitelistHelper whitelistHelper = new WhitelistHelper(context);
        Collection<File> clearFilesList = new HashSet<File>();
        try {
            Collection<String> clearFileStringList = whitelistHelper.getWhiteList(resourceId);
            clearFilesList = Collections2.transform(clearFileStringList, new Function<String, File>() {
                @Override
                public File apply(String filePath) {
                    return new File(whiteListPath, filePath);
                }
            });

            Log.i(TAG, String.format("Content Reset whitelist: %s", clearFilesList));
        } catch (IOException ex) {
            Log.e(TAG, "Unable to load the whitelist!", ex);
        }

        return clearFilesList;
    }

    /**
     * Gets a distinct list of the common content file
     *   types for the purpose of validation
     *   of it's contents.
     * This does not include packages or file types
     *   otherwise not listed.
     * @see #synchronize()
     * @param dao
     * @return
     */
    private List<ContentFileType> getCommonContentFileTypes(ContentBundleDao dao) {
        return Arrays.asList(
                dao.getContentFileType("ebook"),
                dao.getContentFileType("audible"),
                dao.getContentFileType("music"),
                dao.getContentFileType("aivmovie"),
                dao.getContentFileType("periodical"),
                dao.getContentFileType("photo"),
                dao.getContentFileType("pageflipper_video"),
                dao.getContentFileType("pageflipper_images"),
                dao.getContentFileType("document"),
                dao.getContentFileType("email"),
                dao.getContentFileType("calendar"),
                dao.getContentFileType("calendarprovider"),
                dao.getContentFileType("contacts"),
                dao.getContentFileType("goodreads"),
                dao.getContentFileType("others")
        );
    }

    /**
     * Goes through the list of content types and makes sure that the deployed content directories exist.
     * If a file is found in place of a content directory, they are instead deleted.
     */
    private void validateContentDirectories() {
        Collection<ContentFileType> contentFileTypes = contentBundleDao.getContentFileTypes();
        for (ContentFileType contentFileType : contentFileTypes) {
            //Installation applications are unzipped to a different location.
            if (!contentFileType.getId().equals("androidapp") &&
                    !contentFileType.getId().equals("games")) {
                File contentDirectory = fileHelper.getDeployedContentFolder(contentFileType);

                if (contentDirectory.exists() && !contentDirectory.isDirectory()) {
                    Log.i(TAG, "Removing file posing as content directory: " + contentDirectory.getPath());
                    if (!fileHelper.deleteFileOrFolder(contentDirectory)) {
                        Log.e(TAG, "Unable to remove file posing as content directory: " + contentDirectory.getPath());
                    }
                }

                if (!contentDirectory.exists() && !contentDirectory.mkdirs()) {
                    Log.e(TAG, "Unable to create content directory: " + contentDirectory.getPath());
                }
            }
        }
    }
}
