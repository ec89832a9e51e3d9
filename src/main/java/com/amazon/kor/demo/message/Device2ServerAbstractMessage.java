package com.amazon.kor.demo.message;

import android.content.Context;

import com.google.common.base.Charsets;

/**
 * Base class for all messages originating from the device and going to the server
 */
public abstract class Device2ServerAbstractMessage extends AbstractMessage {

    /**
     * Returns the topic for sending on
     */
    public abstract String getTopic();


    /**
     * Returns the payload for sending
     */
    public byte[] getPayload() {
        return toJson().getBytes( Charsets.UTF_8);
    }

    /**
     * Performs post-send actions if required
     */
    public void postSend(final Context context) {

    }
}
