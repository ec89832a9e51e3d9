/*
 * Handles each intent by reading the account from its extras and registering the device through
 * AccountHelper unless it is registered already, logging which of the three outcomes happened.
 */
package com.amazon.kor.demo.service;

import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.di.InjectableIntentService;
import com.amazon.kor.demo.utilities.AccountHelper;

import javax.inject.Inject;

/**
 * Registers the device with the account that a login registration message from the server names.
 */
public class LoginRegistrationService extends InjectableIntentService {
    private static final String TAG = "LoginRegistrationService";

    @Inject AccountHelper accountHelper;

    public LoginRegistrationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra arrives as null and goes to registerDevice as is.
        String username = intent.getStringExtra("username");
        String password = intent.getStringExtra("password");
        String domain = intent.getStringExtra("domain");

        // Checked first, so a repeated message doesn't try to register the device again.
        if (accountHelper.isDeviceRegistered()) {
            Log.i(TAG, "Device is already registered");
        } else if (accountHelper.registerDevice(username, password, domain)) {
            Log.i(TAG, "Device registered");
        } else {
            Log.e(TAG, "Device registration failed");
        }
    }
}
