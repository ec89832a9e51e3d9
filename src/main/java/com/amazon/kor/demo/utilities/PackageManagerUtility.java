/*
 * Wraps Android PackageManager and Context calls to read and change the enabled state of
 * components, check permissions, and look up launch intents, activities and installed package
 * info. Both fields are set by field injection through the matching adapter and must be in place
 * before any method runs. Lookups that throw NameNotFoundException come back as false or null
 * instead of propagating.
 */
package com.amazon.kor.demo.utilities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PackageManagerUtility {

    private static final String TAG = PackageManagerUtility.class.getSimpleName();
    @Inject
    PackageManager packageManager;

    @Inject
    Context context;

    /**
     * Only the DISABLED state counts, so a component whose state is DEFAULT or ENABLED gives
     * false, even if its manifest declares it disabled.
     */
    public boolean isDisabled(String pkg, String cls) {
        return packageManager.getComponentEnabledSetting(new ComponentName(pkg, cls))
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    /**
     * Flags of 0 leave out DONT_KILL_APP, so the platform may kill the target app; the other
     * setters in this class pass DONT_KILL_APP.
     */
    public void disableComponent(String pkg, String cls) {
        packageManager.setComponentEnabledSetting(
                new ComponentName(pkg, cls),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                0);
    }

    public void disableComponent(Class<?> clazz) {
        setComponentEnabledSetting(clazz, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    public void enableComponent(String pkg, String cls) {
        packageManager.setComponentEnabledSetting(
                new ComponentName(pkg, cls),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void enableComponent(Class<?> clazz) {
        setComponentEnabledSetting(clazz, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    /**
     * ComponentName(context, clazz) takes the package from the context, so clazz must name a
     * component of this app. The class-based enable and disable methods both route through here.
     */
    public void setComponentEnabledSetting(Class<?> clazz, int setting) {
        packageManager.setComponentEnabledSetting(
                new ComponentName(context, clazz),
                setting,
                PackageManager.DONT_KILL_APP);
    }

    public boolean checkPermission(String permission) {
        // checkCallingOrSelfPermission grants if either the calling IPC process or this app holds
        // the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Intent getLaunchIntentForPackage(String pkg){
        return packageManager.getLaunchIntentForPackage(pkg);
    }

    public boolean activityExistsForIntent(Intent intent){
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT; a null or empty
        // result gives false.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return (activities != null && activities.size() > 0);
    }

    public boolean componentExists(ComponentName componentName) {
        try {
            // getActivityInfo only finds activities, so a service or receiver name also throws
            // NameNotFoundException and gives false.
            packageManager.getActivityInfo(componentName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public PackageInfo getInstalledPackageInfo(final String packageName){
        try {
            return packageManager.getPackageInfo(packageName, 0);
        }catch(final PackageManager.NameNotFoundException nnfe){
            Log.v(TAG, String.format("Failed to get package information. Name=%s.", packageName));
            // Callers must handle null, which means the package is not installed.
            return null;
        }
    }
}
