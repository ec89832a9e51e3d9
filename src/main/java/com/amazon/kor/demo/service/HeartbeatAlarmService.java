/*
 * Sends one heartbeat manifest to the server each time it is started, for example by the daily
 * alarm that StartHeartbeatAlarmService sets. Without a network connection the heartbeat is
 * skipped, not retried, until the next start.
 */
package com.amazon.kor.demo.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.message.MessagingHelperWrapper;
import com.amazon.kor.demo.message.heartbeat.HeartbeatManifest;
import com.amazon.kor.demo.utilities.NetworkUtility;

public class HeartbeatAlarmService extends IntentService {

    private static final String TAG = "HeartbeatAlarmService";

    public HeartbeatAlarmService() {
        super("HeartbeatAlarmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "The alarm went off. Sending Heartbeat Message");
        if (NetworkUtility.isConnected(this)) {
            MessagingHelperWrapper messagingHelperWrapper = new MessagingHelperWrapper(this);
            messagingHelperWrapper.sendMessage(new HeartbeatManifest());
        }
    }
}
