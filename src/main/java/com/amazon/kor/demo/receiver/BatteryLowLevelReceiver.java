/*
 * Counts low-battery broadcasts as a metric, but only while DemoManager reports demo mode; each
 * such broadcast adds 1 to the LowBattery counter under this receiver's tag.
 */
package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.kor.demo.lib.DemoManager;
import com.amazon.kor.demo.utilities.MetricsUtility;

public class BatteryLowLevelReceiver extends BroadcastReceiver {

    private static final String TAG = "BatteryLowLevelReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (new DemoManager(context).isDemo()) {
            new MetricsUtility(context).addAndRecordCounter(TAG, "LowBattery", 1d);
        }
    }

}
