/*
 * Keeps a repeating 24-hour wakeup alarm that starts HeartbeatAlarmService, for as long as this
 * service lives. The alarm is set only in onCreate, so repeated starts of a running service do not
 * reschedule it. onDestroy cancels it. START_STICKY has the system recreate the service after it
 * is killed, which sets the alarm again.
 */
package com.amazon.kor.demo.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class StartHeartbeatAlarmService extends Service {
    public final static String TAG = "StartHeartbeatAlarmService";

    /**
     * Zero elapsed realtime is already past, so the first heartbeat is triggered as soon as the
     * alarm is set.
     */
    public final static long ALARM_TRIGGER_AT_MILLIS = 0;
    /**
     * Computed in int arithmetic: 1000 × 3600 × 24 = 86,400,000, which stays below the int maximum
     * before widening to long.
     */
    public final static long ALARM_TRIGGER_INTERVAL_MILLIS = 1000 * 3600 * 24; // 24 hours

    public StartHeartbeatAlarmService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "Creating HeartBeatService. setting up alarm");

        setupAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d(TAG, "Starting HeartBeatService");
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "HeartBeatService is being destroyed. cancelling the alarm");

        cancelAlarm();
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

        // Matches the scheduled alarm because getAlarmPendingIntent builds an equal intent with
        // request code 0.
        alarmManager.cancel(getAlarmPendingIntent());

    }

    public PendingIntent getAlarmPendingIntent() {
        // An explicit intent delivered through PendingIntent.getService, so the alarm starts
        // HeartbeatAlarmService directly without a broadcast receiver in between.
        Intent startServiceOnAlarmIntent = new Intent(this, HeartbeatAlarmService.class);

        PendingIntent pendingIntent =
                PendingIntent.getService(
                        getApplicationContext(),
                        0,
                        startServiceOnAlarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
    }

}
