package com.amazon.kor.demo.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * Named in CommonModule's injects; nothing in the app starts it, and it does nothing but log.
 */
public class PostLocaleChangeService extends IntentService {
    private static final String TAG = "PostLocaleChangeService";

    public PostLocaleChangeService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "Started: " + intent);
    }
}
