/*
 * Outgoing registration message on the same topic as DeRegistrationManifest. It carries the app
 * version, locale, country code and a StoreInfo describing the store. Every field except the topic
 * is marked @Expose and set once at construction, and getTopic supplies the topic. postSend adds
 * 1.0 to a counter named "register", so registrations and deregistrations are counted separately.
 */
package com.amazon.kor.demo.message.registration;

import android.content.Context;

import com.amazon.kor.demo.message.Device2ServerAbstractMessage;
import com.amazon.kor.demo.utilities.MetricsUtility;
import com.google.gson.annotations.Expose;

public class RegistrationManifest extends Device2ServerAbstractMessage {
    private static final String TAG = "RegistrationManifest";

    private final String topic = "TARDIS.REGISTRATION";
    @Expose
    private final String type = "demo_device_registration";
    @Expose
    private final String registrationType = "register";
    @Expose
    private final String tardisAppVersion;
    @Expose
    private final String locale;
    @Expose
    private final String countryCode;
    @Expose
    private final StoreInfo storeInfo;

    public RegistrationManifest(String tardisAppVersion, String locale, String countryCode, StoreInfo storeInfo){
        this.tardisAppVersion = tardisAppVersion;
        this.locale = locale;
        this.countryCode = countryCode;
        this.storeInfo = storeInfo;
    }

    /**
     * This country code is separate from StoreInfo's countryCode, because the two constructors
     * fill them independently and nothing here keeps them in step.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public String getLocale() {
        return locale;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public String getTardisAppVersion() {
        return tardisAppVersion;
    }

    @Override
    public String getTopic() {
        return topic;
    }

    public String getType() {
        return type;
    }

    @Override
    public void postSend(Context context) {
        new MetricsUtility(context).addAndRecordCounter(TAG, getRegistrationType(), 1.0);

    }
}
