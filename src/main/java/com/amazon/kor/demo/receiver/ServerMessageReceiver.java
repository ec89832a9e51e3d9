package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.dcp.messaging.Message;
import com.amazon.kor.demo.message.IMessageHandler;
import com.amazon.kor.demo.message.MessageHandlerFactory;

/**
 * BroadcastReceiver for messages from central demo server
 * 
 * The process of fetching, deserializing and handling the message
 * is delegated to the handler for the subscribed topic
 * 
 */
public class ServerMessageReceiver extends BroadcastReceiver {

    private final static String TAG = "ServerMessageReceiver";

    /**
     * Handles the message sent from the server.
     * 
     * message handling is delegated to handleMessage method in IMessageHandler interface.
     */
    @Override
    public void onReceive(Context context, Intent serviceIntent) {

        if (context == null || serviceIntent == null) {
            return;
        }

        String messageTopic = serviceIntent.getAction();

        Log.i(TAG, "Message received from server with action = " + messageTopic);
        Message message = getMessageFromIntent(serviceIntent);
        if (message != null) {
            byte[] messagePayload = message.getPayload();

            IMessageHandler messageHandler = getMessageHandlerForTopic(messageTopic);
            if (messageHandler != null) {
                messageHandler.handleMessage(context, messagePayload);
            } else {
                Log.w(TAG, "Couldn't find any message handler");
            }
        } else {
            Log.d(TAG, "Received null message");
        }
    }

    /**
     * Gets the message handler registered for the specified topic in MessageHandlerFactory.
     */
    protected IMessageHandler getMessageHandlerForTopic(String messageTopic) {
        MessageHandlerFactory factory = MessageHandlerFactory.getInstance();
        return factory.getMessageHandlerForTopic(messageTopic);
    }

    /**
     * Gets the message object from the intent.
     */
    protected Message getMessageFromIntent(Intent serviceIntent) {
        return Message.constructMessageFromIntent(serviceIntent);
    }
}
