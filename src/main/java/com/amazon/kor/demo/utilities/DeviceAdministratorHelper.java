package com.amazon.kor.demo.utilities;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.receiver.BindDeviceAdminReceiver;
import com.amazon.policy.AmazonPolicyManager;

import javax.inject.Inject;

/**
 * Helper class to encapsulate Device Administrator interactions.
 */
public class DeviceAdministratorHelper {

    private static final String TAG = "DeviceAdministratorHelper";

    private Context context;

    @Inject
    public DeviceAdministratorHelper(Context context) {
        this.context = context;
    }

    /**
     * Determine if the application is Device Admin
     * @return true if administrator application is currently active,
     *         false otherwise.
     */
    public boolean isAdminActive() {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName deviceAdminName = new ComponentName(context, BindDeviceAdminReceiver.class);

        boolean isAdmin = devicePolicyManager.isAdminActive(deviceAdminName);
        Log.i(TAG, isAdmin ? "The application is currently a device admin!" : "The application is CURRENTLY NOT a device admin!");

        return isAdmin;
    }

    /**
     * Request Device Administrator privileges programmatically
     */
    public void requestDeviceAdmin() {
        Log.i(TAG, "Requesting Device Admin.");
        ComponentName deviceAdminName = new ComponentName(context, BindDeviceAdminReceiver.class);
        Intent addDeviceAdminIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        addDeviceAdminIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdminName);
        addDeviceAdminIntent.putExtra(AmazonPolicyManager.EXTRA_SILENT_ACTIVATION, true);
        // Services and the application ask for it too, and they have no task of their own.
        addDeviceAdminIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(addDeviceAdminIntent);
    }

}
