/*
 * When an alarm fires and the device is in demo mode, restarts the screen-off registering service
 * and ProcessingService; the demo check runs in the background via AsyncDemoManagerTask and the
 * services are started from onPostExecute.
 */
package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.bundle.ProcessingService;
import com.amazon.kor.demo.service.ScreenOffRegisteringService;

public class StartServiceAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "StartServiceAlarmReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(TAG, "The alarm went off");
        new AsyncDemoManagerTask(context) {

            @Override
            protected void onPostExecute(Void none) {
                // Outside demo mode the alarm is only logged; unlike BootCompleteReceiver, no
                // heartbeat service is started here.
                if (isDemo()) {
                    Log.i(TAG,
                            "The alarm went off and we are in demo mode. Starting the register screen off service");
                    Intent screenOffIntent = new Intent(context, ScreenOffRegisteringService.class);
                    context.startService(screenOffIntent);
                    Intent processingIntent = new Intent(context, ProcessingService.class);
                    context.startService(processingIntent);
                }
            }
        }.execute();

    }

}
