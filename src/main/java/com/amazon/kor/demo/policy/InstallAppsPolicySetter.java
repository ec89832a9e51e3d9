/*
 * Collects APK files from deployed app and game content bundles in the content database, resolves
 * them to canonical file paths, drops those whose package is already installed as a non-system
 * app, and wraps the rest in a POLICY_MANAGE_APPS policy under INSTALL_APPS. Data flows from
 * retrieveAppsContentFiles through getBackupAppsPaths and removeInstalledApkPaths to
 * getPolicyToApply. Database and file errors are logged and swallowed, so each stage returns
 * whatever it gathered before the failure. UninstallAppsPolicySetter reuses getBackupAppsPaths to
 * learn which packages to keep.
 */
package com.amazon.kor.demo.policy;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundlePathHelper;
import com.amazon.kor.demo.model.ContentBundleState;
import com.amazon.kor.demo.model.ContentFile;
import com.amazon.kor.demo.model.ContentFileType;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.amazon.kor.demo.provider.dao.ContentFileDao;
import com.amazon.policy.Policy;
import com.amazon.policy.PolicyMetadata;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class InstallAppsPolicySetter extends PolicySetter {
    @Inject
    public InstallAppsPolicySetter() {
    }

    public static final String TAG = "InstallAppsPolicySetter";

    /**
     * Turns a bundle and file pair into a file path; setPathHelper replaces it for every later
     * path lookup on this instance.
     */
    private ContentBundlePathHelper pathHelper = new ContentBundlePathHelper();

    @Override
    public Policy getPolicyToApply(Context context) {
        Bundle bundle = new Bundle();
        // The list may be empty when nothing is deployed or every APK is already installed; the
        // policy is built either way.
        ArrayList<String> pathsToApks = getToInstallApkPaths(context);
        bundle.putStringArrayList("uri_list", pathsToApks);
        Log.i(TAG, "Installing " + pathsToApks);

        return Policy.newPolicy("POLICY_MANAGE_APPS")
                .addMetadata(PolicyMetadata.newMetadata().addValue("INSTALL_APPS", bundle));
    }

    public ArrayList<String> getToInstallApkPaths(Context context) {
        // Install apps files
        Set<String> appsToInstallPaths = new HashSet<>();
        // A HashSet collapses duplicate canonical paths, so each APK is listed once, in no fixed
        // order.
        appsToInstallPaths.addAll(getBackupAppsPaths(context.getContentResolver()));

        // Check for already-installed apps
        removeInstalledApkPaths(context, appsToInstallPaths);

        return new ArrayList<>(appsToInstallPaths);
    }

    /**
     * App APKs to install may already be installed. A collision occurs when the package of an APK matches the package
     * of a non-system, installed app. APKs for already installed packages are removed from the install list.
     */
    private void removeInstalledApkPaths(Context context, Set<String> appsToInstallPaths) {
        PackageManager pm = context.getPackageManager();
        Set<String> installedAppsPackageNames = getInstalledNonSystemApps(pm);
        // Matches are gathered in a separate set and removed after the loop, because removing from
        // appsToInstallPaths while iterating it would throw ConcurrentModificationException.
        Set<String> installedAppsPaths = new HashSet<>();

        for (String pathToApk : appsToInstallPaths) {
            // getPackageArchiveInfo returns null for a file it cannot parse; such paths never
            // match and so stay in the install list.
            PackageInfo packageArchiveInfo = pm.getPackageArchiveInfo(pathToApk, 0);
            // If an install APK exists in the installed app list, then that app should be considered a duplicate.
            if (packageArchiveInfo != null && installedAppsPackageNames.contains(packageArchiveInfo.packageName)) {
                installedAppsPaths.add(pathToApk);
            }
        }
        appsToInstallPaths.removeAll(installedAppsPaths);
    }


    /**
     * Returns the package names of installed non-system apps. An APK is considered already installed
     * if its package matches one of these.
    */
    protected Set<String> getInstalledNonSystemApps(PackageManager pm) {
        Set<String> appsInstalledByUser = new HashSet<>();
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);
        for (PackageInfo pkg : packages) {
            if (isUserApp(pkg)) {
                appsInstalledByUser.add(pkg.packageName);
            }
        }
        return appsInstalledByUser;
    }

    private boolean isUserApp(PackageInfo pkg) {
        // Only the FLAG_SYSTEM bit is checked, so any package without it counts as user-installed,
        // e.g. flags of 0 give true.
        return (pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    protected List<String> getBackupAppsPaths(ContentResolver contentResolver) {
        List<String> backupAppsPaths = new LinkedList<>();
        try {
            Collection<Pair<ContentBundle, ContentFile>> contentFiles = retrieveAppsContentFiles(contentResolver);
            for (Pair<ContentBundle, ContentFile> contentFile : contentFiles) {
                // getCanonicalPath may throw IOException, which ends the loop; paths already added
                // are still returned.
                backupAppsPaths.add(pathHelper.getBundleFilePath(contentFile.first, contentFile.second).getCanonicalPath());
            }
        } catch (IOException e) {
            Log.e(TAG, "Error while retrieving apps from backup folder: " + e);
        }
        return backupAppsPaths;
    }

    public Collection<Pair<ContentBundle, ContentFile>> retrieveAppsContentFiles(ContentResolver contentResolver) {
        Collection<Pair<ContentBundle, ContentFile>> contentFiles = new LinkedList<>();
        try {
            ContentFileDao contentFileDao = new ContentFileDao(contentResolver);
            ContentBundleDao contentBundleDao = new ContentBundleDao(contentResolver);
            // Content types and the deployed state are looked up by name, then compared with
            // equals against each bundle's type.
            ContentFileType androidAppContentFileType = contentBundleDao.getContentFileType("androidapp");
            ContentFileType androidGamesContentFileType = contentBundleDao.getContentFileType("games");
            ContentBundleState deployedState = contentBundleDao.getContentBundleState("deployed");

            Collection<ContentBundle> deployedBundles = contentBundleDao.getContentBundlesByState(deployedState);
            for (ContentBundle bundle : deployedBundles) {
                // Only bundles typed androidapp or games contribute; every file of such a bundle
                // is paired with it, so one bundle can yield several pairs.
                if (bundle.getContentType().equals(androidAppContentFileType) || bundle.getContentType().equals(androidGamesContentFileType)) {
                    for (ContentFile contentFile : contentFileDao.getContentFilesByBundle(bundle)) {
                        contentFiles.add(new Pair<>(bundle, contentFile));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including from the DAO lookups, is logged and the pairs collected so
            // far are returned, possibly none.
            Log.e(TAG, "Error while retrieving apps from database " + e);
        }
        return contentFiles;
    }

    public ContentBundlePathHelper getPathHelper() {
        return pathHelper;
    }

    public void setPathHelper(ContentBundlePathHelper fileHelper) {
        this.pathHelper = fileHelper;
    }
}
