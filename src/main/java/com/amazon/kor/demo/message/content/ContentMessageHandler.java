/*
 * Routes inbound content-topic payloads by their "type" field. It parses the payload as a JSON
 * object, takes the type string, asks the singleton MessageHandlerFactory for the matching handler
 * and passes the same unchanged payload to it. Unknown types are only logged. JSON failures and
 * any other exception, including one thrown by the delegated handler, are logged and counted as
 * separate metrics.
 */
package com.amazon.kor.demo.message.content;

import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.message.IMessageHandler;
import com.amazon.kor.demo.message.MessageConstants;
import com.amazon.kor.demo.message.MessageHandlerFactory;
import com.amazon.kor.demo.utilities.MetricsUtility;

import lombok.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentMessageHandler implements IMessageHandler {

    private static final String TAG = "ContentMessageHandler";

    private MetricsUtility metricsUtility;

    @Override
    public void handleMessage(@NonNull final Context context, @NonNull final byte[] payload) {
        Log.d(TAG, "PAYLOAD = " + new String(payload));
        try {
            // A missing "type" key throws JSONException; a non-string value fails the cast and
            // lands in the general catch.
            String type = (String)(new JSONObject(new String(payload)).get(MessageConstants.MESSAGE_TYPE));
            MessageHandlerFactory handlerFactory = MessageHandlerFactory.getInstance();
            IMessageHandler messageHandler = handlerFactory.getMessageHandlerForType(type);
            if (messageHandler != null) {
                messageHandler.handleMessage(context, payload);
            } else {
                Log.i(TAG, "Unknow type = " + type);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Exception while parsing JSON ", e);
            getMetricsUtility(context).addAndRecordCounter(TAG, "ContentMessageParsingException", 1.0);
        } catch (Exception e) {
            Log.e(TAG, "Exception HandleMessage Failed", e);
            getMetricsUtility(context).addAndRecordCounter(TAG, "ContentMessageHandleException", 1.0);
        }
     }

    /**
     * The MetricsUtility is created on first use; the setter can supply one instead.
     */
    public MetricsUtility getMetricsUtility(final Context context) {
        if (metricsUtility == null) {
            metricsUtility = new MetricsUtility(context);
        }
        return metricsUtility;
    }

    public void setMetricsUtility(final MetricsUtility metricsUtility) {
        this.metricsUtility = metricsUtility;
    }
}
