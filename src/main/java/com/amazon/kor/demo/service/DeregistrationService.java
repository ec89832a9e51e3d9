/*
 * Acts on the "type" extra. "msg" sends a deregistration manifest to the server, "device"
 * deregisters the device through MAPAccountManager, and "both" sends the message first and then
 * deregisters. Missing extras or any other type value do nothing. The account manager, messaging
 * wrapper and manifest are created lazily on first use and kept in fields. Their setters let a
 * preset instance replace the one the getter would create.
 */
package com.amazon.kor.demo.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.kor.demo.message.MessagingHelperWrapper;
import com.amazon.kor.demo.message.registration.DeRegistrationManifest;

import java.util.concurrent.TimeUnit;

public class DeregistrationService extends IntentService {

    /**
     * Key of the extra whose value is matched against the three action constants below.
     */
    public static final String DEREGISTRATION_TYPE = "type";
    public static final String DEREGISTRATION_MESSAGE = "msg";
    public static final String DEREGISTRATION_DEVICE = "device";
    public static final String DEREGISTRATION_BOTH = "both";

    private static final String TAG = "DeregistrationService";
    private MAPAccountManager accountManager;
    private MessagingHelperWrapper messagingHelperWrapper;
    private DeRegistrationManifest deregistrationManifest;

    public DeregistrationService() {
        super("DeregistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "DeregistrationService onHandleIntent");

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            String deregistrationType = bundle.getString(DEREGISTRATION_TYPE);
            // equals is called on the constant, so a null or unknown type just matches nothing.
            if (DEREGISTRATION_MESSAGE.equals(deregistrationType) || DEREGISTRATION_BOTH.equals(deregistrationType)) {
                Log.i(TAG, "Sending Deregistration message");
                getMessagingHelperWrapper(this).sendMessage(getDeRegistrationManifest());
            }

            if (DEREGISTRATION_DEVICE.equals(deregistrationType) || DEREGISTRATION_BOTH.equals(deregistrationType)) {
                // deregisterDevice returns a future, and the handler thread waits on it below
                // rather than returning at once.
                MAPFuture<Bundle> deregisterDeviceRequest = getMAPAccountManager(this).deregisterDevice(null);

                long timeWillingToWaitInSeconds = 5;
                TimeUnit waitingTimeUnit = TimeUnit.SECONDS;

                try {
                    Log.i(TAG, "Attempting to deregister the device");
                    // Waits at most 5 seconds. A timeout, interruption or failure all land in the
                    // catch and are only logged, so the service finishes either way.
                    deregisterDeviceRequest.get(timeWillingToWaitInSeconds, waitingTimeUnit);
                } catch (Exception e) {
                    Log.e(TAG, "Unexpected Error occured while deregistering the device. Eating it.", e);
                }
            }
        }
    }

    /**
     * @return the DeRegistrationManifest.
     */
    public DeRegistrationManifest getDeRegistrationManifest() {
        // Built on first use and reused for every later intent this instance handles.
        if (deregistrationManifest == null) {
            deregistrationManifest = new DeRegistrationManifest();
        }
        return deregistrationManifest;
    }

    /**
     * @param deRegistrationManifest
     */
    public void setDeRegistrationManifest(DeRegistrationManifest deRegistrationManifest) {
        this.deregistrationManifest = deRegistrationManifest;
    }

    /**
     * @return the MAPAccountManager
     */
    public MAPAccountManager getMAPAccountManager(Context context) {
        // The context is only used on the first call; later calls return the cached manager
        // whatever context is passed.
        if (accountManager == null) {
            accountManager = new MAPAccountManager(context);
        }
        return accountManager;
    }

    /**
     * @param accountManager
     */
    public void setMAPAccountManager(MAPAccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * @return the MessagingHelperWrapper.
     */
    public MessagingHelperWrapper getMessagingHelperWrapper(Context context) {
        // As with the account manager, the context matters only when the wrapper is first created.
        if (messagingHelperWrapper == null) {
            messagingHelperWrapper = new MessagingHelperWrapper(context);
        }
        return messagingHelperWrapper;
    }

    /**
     * @param messagingHelperWrapper
     */
    public void setMessagingHelperWrapper(MessagingHelperWrapper messagingHelperWrapper) {
        this.messagingHelperWrapper = messagingHelperWrapper;
    }
}
