package com.amazon.kor.demo.message;

import android.content.Context;

/**
 * Specifies the behavior required to handle any inbound message
 */
public interface IMessageHandler {
    /**
     * Handle a specified inbound message based on its payload
     *
     * @param context The context in the embedding application that dictates the lifecycle and
     *                scope of the operation
     * @param payload The payload the inbound message
     */
    public void handleMessage(final Context context, final byte[] payload);
}
