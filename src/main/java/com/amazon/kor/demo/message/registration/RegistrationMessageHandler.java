/*
 * Handles an incoming registration message by logging the raw payload and passing it, decoded as
 * text with the platform default charset, to ServerMessageHandler.handleMessage. No parsing
 * happens in this class.
 */
package com.amazon.kor.demo.message.registration;

import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.message.IMessageHandler;
import com.amazon.kor.demo.message.ServerMessageHandler;

import lombok.NonNull;

public class RegistrationMessageHandler implements IMessageHandler {

    private static final String TAG = "RegistrationMessageHandler";

    @Override
    public void handleMessage(final @NonNull Context context, final @NonNull byte[] message) {

        Log.i(TAG, "PAYLOAD = " + new String(message));
        ServerMessageHandler.handleMessage(context, new String(message));

    }
}
