package com.amazon.kor.demo.message;

import android.content.Context;
import android.util.Log;

import com.amazon.dcp.messaging.DeliveryOption;
import com.amazon.dcp.messaging.MessagingHelper;
import com.amazon.kor.demo.utilities.MetricsUtility;

import lombok.NonNull;

/**
 * Provides a wrapper over the messaging helper class supplied by servo messaging
 * that additionally handles and records exceptions raised while sending
 */
public class MessagingHelperWrapper {
    private static final String TAG = "MessagingHelperWrapper";

    private Context context;

    public MessagingHelperWrapper(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * Sends the given message using the Servo Messaging Helper and also carries out any post
     * delivery action is required (by invoking its postSend method)
     * No delivery options are specified
     * Exceptions are logged and recorded as a metric
     *
     *
     * @param message the message to send
     */
    public void sendMessage(@NonNull final Device2ServerAbstractMessage message) {

        try {
            MessagingHelper.queueMessage(context, message.getTopic(), message.getPayload(), new DeliveryOption[0]);
            message.postSend(context);
        } catch (Exception e) {
            Log.e(TAG, "Exception happened while sending message", e);
            new MetricsUtility(context).addAndRecordCounter(TAG, "MessageSendingError", 1.0);
        }

    }


}
