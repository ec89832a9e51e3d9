package com.amazon.kor.demo;

import android.util.Log;

import com.amazon.dcp.settings.SettingsCache;
import com.amazon.kor.demo.di.InjectableApplication;

public class RetailDemoApplication extends InjectableApplication {
    private static final String TAG = "RetailDemoApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate()");
        SettingsCache.setContext(getApplicationContext());
    }
}
