package com.amazon.kor.demo;

import android.app.Application;
import android.util.Log;

import com.amazon.dcp.settings.SettingsCache;

public class RetailDemoApplication extends Application {
    private static final String TAG = "RetailDemoApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate()");
        SettingsCache.setContext(getApplicationContext());
    }
}
