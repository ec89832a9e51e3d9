package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.kor.demo.bundle.ProcessingService;
import com.amazon.kor.demo.service.DemoCleanupService;
import com.amazon.kor.demo.service.ScreenOffRegisteringService;
import com.amazon.kor.demo.service.StartHeartbeatAlarmService;

/**
 * BootComplete notification is sent after the system finish booting.
 * 
 * After the device completes startup and if it is currently in demo mode, start to handle demo
 * specific tasks in background. Also starts the screen off service to attach a screen off
 * listener, and the heartbeat service.
 * 
 * If the device is not in demo mode, is registered and still has demo content, starts the
 * DemoCleanUp service.
 * 
 */
public class BootCompleteReceiver extends BroadcastReceiver {
    private static final String TAG = "BootCompleteReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {

        new AsyncDemoManagerTask(context) {

            @Override
            protected void onPostExecute(Void none) {
                if (isDemo()) {
                    Log.i(TAG,
                            "The device booted and it is in demo mode. Starting the register screen off, processing and heartbeat service.");
                    Intent screenOffIntent = new Intent(context, ScreenOffRegisteringService.class);
                    context.startService(screenOffIntent);
                    Intent processingIntent = new Intent(context, ProcessingService.class);
                    context.startService(processingIntent);
                    Intent heartbeatIntent = new Intent(context, StartHeartbeatAlarmService.class);
                    context.startService(heartbeatIntent);
                } else {
                    Log.i(TAG, "The device booted and it is not in demo mode.");
                    MAPAccountManager mapAccountManager = new MAPAccountManager(context);
                    if (mapAccountManager.isDeviceRegistered()) {
                        Log.i(TAG, "Device is registered");
                        if (isDemoContentPresent()) {
                            Log.i(TAG, "Need to clean up....Starting the demo clean up service");
                            Intent cleanupIntent = new Intent(context, DemoCleanupService.class);
                            context.startService(cleanupIntent);
                        }
                    }
                }
            }
        }.execute();

    }

}
