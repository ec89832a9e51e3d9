/*
 * Outgoing heartbeat message whose only @Expose field is its "heartbeat" type, with the topic
 * returned separately through getTopic. After a send, postSend adds 1.0 to a metrics counter named
 * "heartbeat" under this class's tag.
 */
package com.amazon.kor.demo.message.heartbeat;

import android.content.Context;

import com.amazon.kor.demo.message.Device2ServerAbstractMessage;
import com.amazon.kor.demo.utilities.MetricsUtility;
import com.google.gson.annotations.Expose;

public class HeartbeatManifest extends Device2ServerAbstractMessage {
    private static final String TAG = "HeartbeatManifest";

    private final String topic = "TARDIS.HEARTBEAT";
    @Expose
    private final String type = "heartbeat";


    @Override
    public String getTopic() {
        return topic;
    }

    public String getType() {
        return type;
    }

    @Override
    public void postSend(Context context) {
        new MetricsUtility(context).addAndRecordCounter(TAG, getType(), 1.0);
    }
}
