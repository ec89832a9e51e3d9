package com.amazon.kor.demo.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.kor.demo.exception.IncompatibleException;

import lombok.NonNull;

/**
 * Utility class to get the version information of the app
 */
public class VersionUtility {
    private final static String TAG = "VersionUtility";

    private final Context context;

    public VersionUtility(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Returns the app version number straight from the manifest.
     * @return String containing the app versionName set in AndroidManifest.xml.
     */
    public String getAppVersion() {

        String appVersion = null;

        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }

        return appVersion;
    }

    /**
     * Check if the given version is a valid version string, x.x.x.x
     * @param version - The version to check
     * @return true if it's valid
     */
    public boolean isValidVersion(@NonNull String version) {
        String[] vals1;

        //Check if the version is a valid version string, x.x.x.x
        vals1 = version.split("\\.");
        for (int i = 0; i < vals1.length; i++) {
            try {
                Integer.parseInt(vals1[i]);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compare 2 versions and return int based on comparison
     * @param ver1 - the first given version - should only contain (0-9) and '.'
     * @param ver2 - the second given version - should only contain (0-9) and '.'
     * @return 0 if ver1 and ver2 are the same, 1 if ver1 > ver2, -1 if ver1 < ver2
     * @throws NumberFormatException - indicates the version contains other characters than (0-9)
     * and '.'
    */
    public int compareAppVersions(@NonNull String ver1, @NonNull String ver2) throws NumberFormatException {
        String[] vals1;
        String[] vals2;
        int i;
        //split versions based on .
        vals1 = ver1.split("\\.");
        vals2 = ver2.split("\\.");

        for (i = 0; i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i]); i++);

        if (i < vals1.length && i < vals2.length) {
            int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
            return diff < 0 ? -1 : diff == 0 ? 0 : 1;
        }
        return vals1.length < vals2.length ? -1 : vals1.length == vals2.length ? 0 : 1;
    }

    /**
     * Strips build info from the string version number
     *
     * @param ver String of the string
     * @return the version without anything from the first '-' or '_' on
     */
    public String stripBuildInfo(String ver) {
        if (ver != null && ver.indexOf('-') != -1) {
            ver = ver.substring(0, ver.indexOf('-'));
        }
        if (ver != null && ver.indexOf('_') != -1) {
            ver = ver.substring(0, ver.indexOf('_'));
        }
        return ver;
    }

    /**
     * Check the appVersion against the min app version and return 0 if it satisfies, throw exception
     * if not
     * @param appVersion - The version of App
     * @param minimumAppVersion - the minimum app version that should be considered while checking
     * @return 0, if there are no issues
     *         IncompatibleException - if there are conflicts between the given versions
     */
    public int checkMinimumVersion(String appVersion, String minimumAppVersion)
            throws IncompatibleException {
        appVersion = stripBuildInfo(appVersion);
        minimumAppVersion = stripBuildInfo(minimumAppVersion);
        if (appVersion != null && isValidVersion(appVersion) && minimumAppVersion != null
                && !minimumAppVersion.isEmpty()) {
            try {
                if (compareAppVersions(appVersion, minimumAppVersion) < 0) {
                    throw new IncompatibleException(String.format("Incompatible Version: Appversion = %s, Minimum AppVersion = %s",
                            appVersion, minimumAppVersion));
                }
            } catch (NumberFormatException e) {
                throw new IncompatibleException(String.format("Incompatible Version(Invalid version): Appversion = %s, Minimum AppVersion = %s",
                        appVersion, minimumAppVersion));
            }
        }
        return 0;
    }
}
