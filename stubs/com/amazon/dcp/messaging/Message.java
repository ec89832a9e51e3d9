/*
 * Stand-in for the device platform's messaging API (no registry serves it): a message from the
 * server, as delivered in the intent that carries it (its payload in the "payload" extra).
 */
package com.amazon.dcp.messaging;

import android.content.Intent;

public class Message {
    public static final String EXTRA_PAYLOAD = "payload";

    private final byte[] payload;

    private Message(byte[] payload) {
        this.payload = payload;
    }

    /** @return the message the intent carries, or null when it carries none */
    public static Message constructMessageFromIntent(Intent intent) {
        byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
        return payload == null ? null : new Message(payload);
    }

    public byte[] getPayload() {
        return payload;
    }
}
