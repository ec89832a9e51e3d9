/*
 * Bundles several server-to-device messages into one message under the proxy topic. Handling it
 * calls handleMessage on each wrapped message with the same context, in the collection's iteration
 * order.
 */
package com.amazon.kor.demo.message.proxy;

import android.content.Context;

import com.amazon.kor.demo.message.Server2DeviceAbstractMessage;
import com.google.gson.annotations.Expose;

import java.util.Collection;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class ProxiedMessage extends Server2DeviceAbstractMessage {

    private static final String topic = "TARDIS.PROXY";

    @Expose
    private final String type = "proxied_message";
    @Expose
    private final Collection<Server2DeviceAbstractMessage> messages;

    public ProxiedMessage(Collection<Server2DeviceAbstractMessage> messages) {
        this.messages = messages;
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof ProxiedMessage;
    }

    // Handles each of the contained messages in turn.
    @Override
    public void handleMessage(Context context) {
        // An exception thrown by one inner message propagates out of this loop, and the messages
        // after it are not handled.
        for (Server2DeviceAbstractMessage message : this.messages) {
            message.handleMessage(context);
        }
    }

    public static String getTopic() {
        return topic;
    }
}
