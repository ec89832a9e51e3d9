package com.amazon.kor.demo.utilities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleState;
import com.amazon.kor.demo.model.ContentFile;
import com.amazon.kor.demo.model.ContentFileType;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.amazon.kor.demo.provider.dao.ContentFileDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Responsible for handling common application content interactions.
 */
public class ApplicationContentHelper {
    /**
     * Class identifier for logging.
     */
    private static final String TAG = ApplicationContentHelper.class.getSimpleName();

    @Inject
    Context context;

    @Inject
    PathHelper pathHelper;

    @Inject
    PackageManager packageManager;

    @Inject
    ContentFileDao contentFileDao;

    @Inject
    ContentBundleDao contentBundleDao;

    /**
     * Gets the installed package names.
     * @param excludeSystemApp Whether to return only user app (vs. system app).
     * @return The collection of installed app names.
     */
    public Collection<String> getInstalledPackages(boolean excludeSystemApp) {
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
        ArrayList<String> installedPackageNames = new ArrayList<>();

        for (PackageInfo packageInfo : installedPackages) {
            // With excludeSystemApp false every package is kept; with true, only packages without
            // FLAG_SYSTEM.
            if (!excludeSystemApp || isUserApp(packageInfo)) {
                installedPackageNames.add(packageInfo.packageName);
            }
        }

        return installedPackageNames;
    }

    /**
     * Determines if a given installed package is user app (vs. system app).
     * @param packageInfo The package to determine the app type.
     * @return True if the app is user app, False if system app.
     */
    public boolean isUserApp(PackageInfo packageInfo) {
        // The app counts as a user app only when the FLAG_SYSTEM bit is clear; an updated system
        // app keeps the bit and counts as a system app.
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /**
     * Gets the archive app info for the archives that are DEPLOYED for installation.
     * @return Map of the archive path to its package info.
     */
    public Map<String, PackageInfo> getArchivePackageInfo() {
        Collection<String> archivePackagePaths = getPackageArchivePaths();
        Map<String, PackageInfo> archivePackagePathInfoMap = new HashMap<>();

        for (String filePath : archivePackagePaths) {
            // Flags 0 requests only basic package data; a null result means the file could not be
            // parsed, and that path is left out of the map.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath, 0);

            if (packageInfo == null) {
                Log.e(TAG, String.format("Failed to parse archive application. Path=%s.", filePath));
            } else {
                archivePackagePathInfoMap.put(filePath, packageInfo);
            }
        }

        return archivePackagePathInfoMap;
    }

    /**
     * Gets the paths for package archives that are DEPLOYED for installation.
     * @return The collection of package archive paths.
     */
    protected Collection<String> getPackageArchivePaths() {
        // A HashSet drops duplicate canonical paths, so two entries resolving to the same file
        // appear once.
        Collection<String> packageArchivePaths = new HashSet<>();
        // Read before the try, so a failure here propagates to the caller instead of yielding an
        // empty result.
        Collection<String> staleContentBundleIds = contentBundleDao.getStaleContentBundleIDs();

        // Any failure inside the try stops the scan; paths gathered before it are still returned.
        try {
            ContentFileType androidApp = contentBundleDao.getContentFileType("androidapp");
            ContentFileType games = contentBundleDao.getContentFileType("games");

            Collection<ContentBundle> contentBundles =
                    contentBundleDao.getContentBundlesByState(ContentBundleState.DEPLOYED);

            for (ContentBundle contentBundle : contentBundles) {
                //Only read apps and games
                if (!contentBundle.getContentType().equals(androidApp) &&
                        !contentBundle.getContentType().equals(games))
                {
                    continue;
                }

                // Skip stale content bundles.
                if (staleContentBundleIds.contains(contentBundle.getId())) {
                    continue;
                }

                Collection<ContentFile> contentFiles =
                        contentFileDao.getContentFilesByBundle(contentBundle);

                for (ContentFile contentFile : contentFiles) {
                    String packageArchivePath =
                            pathHelper.getBundleFilePath(contentBundle, contentFile).getCanonicalPath();
                    packageArchivePaths.add(packageArchivePath);
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Error while retrieving apps from database " + e);
        }

        return packageArchivePaths;
    }
}
