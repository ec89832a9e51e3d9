/*
 * Starts DemoCleanupService after a registration broadcast when the device is out of demo mode and
 * the prebuilt demo directory still exists; in demo mode it only logs. The demo check runs in the
 * background through AsyncDemoManagerTask and the decision is made in onPostExecute.
 */
package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.service.DemoCleanupService;

/**
 * Handles actions involved in Registration like
 * 1. Cleanup of demo data if present.
 *
 */
public class RegistrationActionsReceiver extends BroadcastReceiver {

    private static final String TAG = "RegistrationActionsReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        new AsyncDemoManagerTask(context){
            @Override
            protected void onPostExecute(Void result) {
                if (isDemo()) {
                    Log.i(TAG, "Registration intent received. Device is in demo mode. Doing nothing.");
                } else {
                    Log.i(TAG, "Registration intent received. Device is not in demo mode.");
                    // Unlike BootCompleteReceiver, no registration check is made here; only the
                    // presence of the demo directory decides.
                    if (isDemoContentPresent()) {
                        Log.i(TAG, "Need to clean up... Starting the demo clean up service.");
                        Intent cleanupIntent = new Intent(context, DemoCleanupService.class);
                        context.startService(cleanupIntent);
                    }
                }
            }
        }.execute();
    }
}
