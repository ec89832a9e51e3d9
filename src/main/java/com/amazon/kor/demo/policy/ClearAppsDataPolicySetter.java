/*
 * Builds the list of installed package names whose data should be cleared, removing those named in
 * a whitelist read from a raw resource, and wraps it in a POLICY_APPS policy under
 * CLEAR_DATA_APPS. The static list builder is also used by KillAppsPolicySetter, so both policies
 * target the same packages.
 */
package com.amazon.kor.demo.policy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.utilities.WhitelistHelper;
import com.amazon.policy.Policy;
import com.amazon.policy.PolicyMetadata;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ClearAppsDataPolicySetter extends PolicySetter {
    @Inject
    public ClearAppsDataPolicySetter() {
    }

    public final static String TAG = "ClearAppsDataPolicySetter";

    public static ArrayList<String> getToClearDataApps(Context context) throws IOException {
        // Reading the whitelist can throw IOException, which reaches the caller before any package
        // is listed.
        Set<String> whitelisted_apps = new WhitelistHelper(context).getWhiteList(R.raw.clear_appdata_whitelist);
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);
        ArrayList<String> to_clear_apps = new ArrayList<>();
        // Every installed package, system ones included, is collected first and the whitelist is
        // removed afterwards, e.g. installed [a, b, c] with whitelist {b} gives [a, c].
        for (PackageInfo pkg : packages) {
            to_clear_apps.add(pkg.packageName);
        }
        // clear all app data except for whitelist apps
        to_clear_apps.removeAll(whitelisted_apps);

        return to_clear_apps;
    }

    @Override
    public Policy getPolicyToApply(Context context) {
        Bundle bundle = new Bundle();
        ArrayList<String> toClearDataApps = new ArrayList<>();
        try {
            // addAll runs only after the whole list is returned, so on IOException the bundle
            // carries an empty package_list, never a partial one.
            toClearDataApps.addAll(ClearAppsDataPolicySetter.getToClearDataApps(context));
            Log.i(TAG,"Clearing data for: " + toClearDataApps);
        } catch (IOException e) {
            Log.e(TAG, "Error while reading clear data app list: " + e);
        }
        bundle.putStringArrayList("package_list", toClearDataApps);

        return Policy.newPolicy("POLICY_APPS")
                .addMetadata(PolicyMetadata.newMetadata().addValue("CLEAR_DATA_APPS", bundle));
    }
}
