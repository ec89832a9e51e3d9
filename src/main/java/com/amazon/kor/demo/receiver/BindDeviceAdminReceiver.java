/*
 * Starts DemoDevicePolicyService once the system makes this app a device admin; onEnabled is the
 * only callback overridden, so losing admin rights triggers nothing here.
 */
package com.amazon.kor.demo.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.service.DemoDevicePolicyService;

public class BindDeviceAdminReceiver extends DeviceAdminReceiver {
    private static final String TAG = "BindDeviceAdminReceiver";
    
    @Override
    public void onEnabled(Context context, Intent intent) {
        Log.i(TAG, "The system has just enabled the application to be a device admin!");
        Intent startService = new Intent(context, DemoDevicePolicyService.class);
        context.startService(startService);
    }

}
