/*
 * Keeps a demo device's keyboard choice across locale changes. When the locale changes in demo
 * mode, onReceive records the current default input method in the reset shared preferences, and
 * restoreKeyboard later writes that saved id back into secure settings. registerReceiver attaches
 * a fresh instance for locale-change broadcasts and returns it so the caller can later unregister
 * it.
 */
package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.amazon.kor.demo.lib.DemoManager;
import com.amazon.kor.demo.reset.ResetInitializer;

/**
 * BroadcastReceiver for system locale change.
 * 
 * If the device is in demo mode, will save the current keyboard input method setting.
 * 
 */
public class LocaleChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "LocaleChangedReceiver";

    /**
     * Default Input Method for US market - Nuance Swype Keyboard
     */
    private static final String DEFAULT_INPUT_METHOD_US =
                    "com.nuance.swype.input/.AmazonIME"; /* Nuance Swype */

    public static LocaleChangedReceiver registerReceiver(Context context) {
        LocaleChangedReceiver localeChangedReceiver = new LocaleChangedReceiver();
        context.registerReceiver(localeChangedReceiver, new IntentFilter(
                        Intent.ACTION_LOCALE_CHANGED));
        return localeChangedReceiver;
    }

    public void saveKeyboard(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        String originalIMEID =
                        Settings.Secure
                                        .getString(contentResolver,
                                                        Settings.Secure.DEFAULT_INPUT_METHOD);
        SharedPreferences sharedPreferences = context.getSharedPreferences(ResetInitializer.RESET_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // Written with commit so the value is on disk before the method returns, and stored under
        // the same key name as the secure setting it mirrors.
        sharedPreferences.edit()
            .putString(Settings.Secure.DEFAULT_INPUT_METHOD, originalIMEID)
            .commit();
        Log.i(TAG, originalIMEID);
    }

    public void restoreKeyboard(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ResetInitializer.RESET_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String originalIMEID =
                        sharedPreferences.getString(Settings.Secure.DEFAULT_INPUT_METHOD,
                                        DEFAULT_INPUT_METHOD_US);
        ContentResolver contentResolver = context.getContentResolver();
        Settings.Secure.putString(contentResolver,
                        Settings.Secure.DEFAULT_INPUT_METHOD, originalIMEID);
        Settings.Secure.putString(contentResolver,
                        Settings.Secure.SELECTED_INPUT_METHOD_SUBTYPE, "-1");
        // The enabled input methods list is replaced with just the saved id, so after a restore
        // only that one keyboard stays enabled.
        Settings.Secure.putString(contentResolver,
                        Settings.Secure.ENABLED_INPUT_METHODS, originalIMEID);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DemoManager demoManager = new DemoManager(context);
        if (demoManager.isDemo()) {
            // Wait a second before reading the keyboard setting
            try {
                // The read happens only after a one-second pause; an interrupt ends the pause
                // early and the save still runs.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            saveKeyboard(context);
        }
    }
}
