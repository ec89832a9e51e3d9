/*
 * Outgoing deregistration message on the same topic, and with the same "demo_device_registration"
 * type, as RegistrationManifest. The two payloads differ in registrationType, which here is fixed
 * to "deregister". After a send, postSend adds 1.0 to a counter named after that value.
 */
package com.amazon.kor.demo.message.registration;

import android.content.Context;

import com.amazon.kor.demo.message.Device2ServerAbstractMessage;
import com.amazon.kor.demo.utilities.MetricsUtility;
import com.google.gson.annotations.Expose;

public class DeRegistrationManifest extends Device2ServerAbstractMessage {
    private static final String TAG = "DeRegistrationManifest";

    private final String topic = "TARDIS.REGISTRATION";
    @Expose
    private final String type = "demo_device_registration";
    @Expose
    private final String registrationType = "deregister";


    @Override
    public String getTopic() {
        return topic;
    }

    public String getType() {
        return type;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    @Override
    public void postSend(Context context) {
        new MetricsUtility(context).addAndRecordCounter(TAG, getRegistrationType(), 1.0);

    }
}
