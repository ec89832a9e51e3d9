/*
 * Counts low-battery broadcasts as a metric, but only while the device is in demo mode;
 * supportedIntentFilter supplies the filter a caller registers this receiver with.
 */
package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.amazon.kor.demo.lib.DemoManager;
import com.amazon.kor.demo.utilities.MetricsUtility;

/**
 * BroadcastReceiver for LOW BATTERY.
 * 
 */
public class BatteryLevelReceiver extends BroadcastReceiver {
    private static final String TAG = "BatteryLevelReceiver";

    /**
     * @return the filter of the broadcasts this receiver handles
     */
    public static IntentFilter supportedIntentFilter() {
        return new IntentFilter(Intent.ACTION_BATTERY_LOW);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DemoManager demoManager = new DemoManager(context);
        // The demo check runs directly on the receiver's thread rather than through
        // AsyncDemoManagerTask, so outside demo mode the broadcast is dropped with no log or
        // metric.
        if (demoManager.isDemo()) {
            Log.i(TAG, "LOW BATTERY");
            MetricsUtility metricsUtility = new MetricsUtility(context);
            metricsUtility.addAndRecordCounter(TAG, "LowBattery", 1.0);
        }
    }

}
