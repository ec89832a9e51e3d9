/*
 * Lists installed non-system packages to uninstall, keeping any whose package matches an APK in a
 * deployed backup bundle and keeping this app itself, and wraps them in a POLICY_MANAGE_APPS
 * policy under UNINSTALL_APPS. The keep list comes from
 * InstallAppsPolicySetter.getBackupAppsPaths, so apps that the install policy would restore are
 * left in place.
 */
package com.amazon.kor.demo.policy;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.amazon.policy.Policy;
import com.amazon.policy.PolicyMetadata;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Policy Setter for KOR UninstallAppsPolicySetter.
 * Create KOR Policy by adding UNINSTALL_APPS and package_list for the installed user apps.
 */
public class UninstallAppsPolicySetter extends PolicySetter {
    @Inject
    public UninstallAppsPolicySetter() {
    }

    public static final String TAG = "UninstallAppsPolicySetter";

    @Override
    public Policy getPolicyToApply(Context context) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("package_list", getToUninstallApps(context));
        return Policy.newPolicy("POLICY_MANAGE_APPS")
                .addMetadata(PolicyMetadata.newMetadata().addValue("UNINSTALL_APPS", bundle));
    }

    public ArrayList<String> getToUninstallApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);
        // A set so each package name appears once and removeAll below drops every match.
        Set<String> to_uninstall_apps = new HashSet<>();

        for (PackageInfo pkg : packages) {
            if (isUserApp(pkg)) {
                to_uninstall_apps.add(pkg.packageName);
            }
        }

        // Example: user apps {x, y, this app} with a backup APK for y leave [x] after both
        // removals.
        to_uninstall_apps.removeAll(getToNotUninstallApps(context));
        // keep this app installed
        to_uninstall_apps.remove(context.getApplicationInfo().packageName);
        Log.i(TAG, "Uninstalling " + to_uninstall_apps);
        return new ArrayList<>(to_uninstall_apps);
    }

    private boolean isUserApp(PackageInfo pkg) {
        return (pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    public List<String> getToNotUninstallApps(Context context) {
        List<String> do_not_uninstall = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        ContentResolver cr = context.getContentResolver();

        // A fresh instance uses the default path helper, not one set on any other instance.
        InstallAppsPolicySetter installAppsPolicySetter = new InstallAppsPolicySetter();
        List<String> backupAppsPaths = installAppsPolicySetter.getBackupAppsPaths(cr);
        for (String pathToApk : backupAppsPaths) {
            // APKs whose archive cannot be parsed give null; they are logged and skipped, so their
            // packages are not protected from uninstall.
            PackageInfo packageArchiveInfo = pm.getPackageArchiveInfo(pathToApk, 0);
            if(packageArchiveInfo != null) {
                do_not_uninstall.add(packageArchiveInfo.packageName);
            } else
                Log.e(TAG, "Couldn't read package name for " + pathToApk);
        }
        return do_not_uninstall;
    }
}
