/*
 * Keeps screen-state handling active while the service lives. onCreate attaches
 * PageFlipperScreenChangeListener to a ScreenStateBroadcastReceiver, registers that receiver on
 * the application context with the receiver's own intent filter, and schedules a repeating
 * one-minute wakeup alarm. The alarm broadcasts an action named by a string resource. onDestroy
 * cancels the alarm and unregisters the receiver, so both steps must use the same receiver object,
 * which the cached getter provides. START_STICKY asks the system to recreate the service after it
 * is killed, which runs onCreate again.
 */
package com.amazon.kor.demo.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.receiver.PageFlipperScreenChangeListener;
import com.amazon.kor.demo.receiver.ScreenStateBroadcastReceiver;

public class ScreenOffRegisteringService extends Service {
    public final static String TAG = "ScreenOffRegisteringService";

    /**
     * Zero in elapsed-realtime terms is already past, so the first alarm fires as soon as it is
     * set.
     */
    public final static long ALARM_TRIGGER_AT_MILLIS = 0;
    /**
     * 60 × 1000 = 60,000 ms between alarms.
     */
    public final static long ALARM_TRIGGER_INTERVAL_MILLIS = 60 * 1000; // 1 minute

    private ScreenStateBroadcastReceiver screenStateBroadcastReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "Creating the service. Registering the screen off receiver");

        getScreenStateBroadcastReceiver()
                .registerScreenStateChangeListener(
                        getApplicationContext(),
                        new PageFlipperScreenChangeListener());

        getApplicationContext()
                .registerReceiver(
                        getScreenStateBroadcastReceiver(),
                        ScreenStateBroadcastReceiver.getIntentFilter());

        setupAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d(TAG, "Starting the service");
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "The service is being destroyed. Unregistering the receiver");

        // Cancelling builds an equal PendingIntent with the same action and request code 0, which
        // AlarmManager matches against the alarm set in setupAlarm.
        cancelAlarm();
        getApplicationContext()
                .unregisterReceiver(getScreenStateBroadcastReceiver());
    }

    private void setupAlarm() {
        Log.i(TAG, "Setting up the alarm");
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        alarmManager.setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                ALARM_TRIGGER_AT_MILLIS,
                ALARM_TRIGGER_INTERVAL_MILLIS,
                getAlarmPendingIntent());
    }

    private void cancelAlarm() {
        Log.i(TAG, "Cancelling the alarm");
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(getAlarmPendingIntent());
    }

    public PendingIntent getAlarmPendingIntent() {
        Intent startServiceOnAlarmIntent
                = new Intent(getString(R.string.start_receiver_reg_service_on_alarm_action));

        // FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent instead of creating a
        // second one, so setup and cancel refer to the same alarm.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        getApplicationContext(),
                        0,
                        startServiceOnAlarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
    }

    public ScreenStateBroadcastReceiver getScreenStateBroadcastReceiver() {
        // Created once and cached, so registration in onCreate and unregistration in onDestroy act
        // on the same instance.
        if(screenStateBroadcastReceiver == null) {
            screenStateBroadcastReceiver = new ScreenStateBroadcastReceiver();
        }

        return screenStateBroadcastReceiver;
    }

    public void setScreenStateBroadcastReceiver(ScreenStateBroadcastReceiver screenStateBroadcastReceiver) {
        this.screenStateBroadcastReceiver = screenStateBroadcastReceiver;
    }
}
