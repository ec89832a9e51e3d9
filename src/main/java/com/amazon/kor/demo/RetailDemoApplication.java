package com.amazon.kor.demo;

import android.util.Log;

import com.amazon.dcp.settings.SettingsCache;
import com.amazon.kor.demo.di.InjectableApplication;
import com.amazon.kor.demo.receiver.TardisKeyDetector;

import javax.inject.Inject;

public class RetailDemoApplication extends InjectableApplication {
    private static final String TAG = "RetailDemoApplication";

    @Inject TardisKeyDetector tardisKeyDetector;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate()");
        SettingsCache.setContext(getApplicationContext());
        // The USB key with demo content is tracked for as long as the app runs.
        inject(this);
        tardisKeyDetector.registerReceiver(this);
    }
}
