package com.amazon.kor.demo.utilities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.identity.auth.device.api.RegistrationType;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper class that is responsible to perform authentication related tasks via Android Identity (MAP).
 */
@Singleton
public class AccountHelper {
    /**
     * Class identifier for logging.
     */
    private static final String TAG = "AccountHelper";

    /**
     * Timeout to use when registering a device through MAP.
     */
    private static final long MAP_REGISTRATION_TIMEOUT_SEC = 30L;

    /**
     * Application context.
     */
    final Context context;

    /**
     * Account manager responsible for managing MAP account interactions.
     */
    final MAPAccountManager accountManager;

    /**
     * Constructor which injects all members of this object.
     * @param context the context to use.
     */
    @Inject
    public AccountHelper(Context context) {
        this.context = context;
        // Created once per helper; with @Singleton the object graph shares this one manager.
        accountManager = new MAPAccountManager(context);
    }

    /**
     * Determines if the device is already registered with an account or not.
     * @return True if the device is registered with an account; False otherwise.
     */
    public boolean isDeviceRegistered() {
        Collection<String> accounts = accountManager.getAccounts();
        // A null account collection is treated the same as having no accounts.
        return accounts != null && !accounts.isEmpty();
    }

    /**
     * Register the device with the provided account.
     * @param username Value for MAP account attribute 'authAccount'.
     * @param password Password to authenticate with.
     * @param domain Value for MAP account attribute 'com.amazon.identity.ap.domain'.
     * @return True if register is successful. False otherwise.
     */
    public boolean registerDevice(String username, String password, String domain) {
        boolean success = false;
        Bundle registerParameters = new Bundle();
        registerParameters.putString("authAccount", username);
        registerParameters.putString("password", password);
        registerParameters.putString("com.amazon.identity.ap.domain", domain);
        // The null third argument passes no callback; the result is read by blocking on the future
        // below.
        MAPFuture<Bundle> future = accountManager.registerAccount(RegistrationType.WITH_LOGIN_CREDENTIALS, registerParameters, null);

        try
        {
            // Blocks the calling thread for up to 30 seconds; a timeout surfaces as an exception
            // and yields false.
            Bundle resultFromRegisterInIdentity = future.get(AccountHelper.MAP_REGISTRATION_TIMEOUT_SEC,
                    TimeUnit.SECONDS);

            // A result that arrives but carries an error code still counts as a failure.
            if(resultFromRegisterInIdentity.containsKey("com.amazon.dcp.sso.ErrorCode")){
                Log.e(TAG, String.format("MAP failed to register account: %s", resultFromRegisterInIdentity.get("com.amazon.dcp.sso.ErrorCode")));
            } else {
                Log.i(TAG, "Successfully registered device");
                success = true;
            }
        }
        catch (Exception e)
        {
            // Any failure, including a timeout, is logged and reported as false rather than
            // thrown.
            Log.e(TAG, "Exception occurred while calling registerAccount.", e);
        }

        return success;
    }

    /**
     * Deregister the device.
     * @return True if deregister is successful. False otherwise.
     */
    public boolean deregisterDevice() {
        MAPFuture<Bundle> deregisterDeviceRequest = accountManager.deregisterDevice(null);
        boolean success = false;

        try {
            Log.i(TAG, "Attempting to deregister the device");
            // The result bundle is ignored; finishing within 5 seconds without an exception is
            // taken as success.
            deregisterDeviceRequest.get(5, TimeUnit.SECONDS);
            success = true;
        }
        catch (Exception e) {
            Log.e(TAG, "Unexpected Error occured while deregistering the device. Eating it.", e);
        }

        return success;
    }

    /**
     * @return the country of residence of the account
     */
    public String getCountryOfResidence() {
        String cor = "";
        String accountId = accountManager.getAccount();

        CustomerAttributeStore customerAttributeStore = CustomerAttributeStore.getInstance(context);

        // Reads the COR attribute of the current account; on any failure or timeout the default
        // set above is returned.
        MAPFuture<Bundle> future = customerAttributeStore.getAttribute(accountId, "COR", null);
        try
        {
            cor = CustomerAttributeStore.getValueOrAttributeDefault(future.get(5 , TimeUnit.SECONDS));
        } catch (Exception e) {
            Log.e(TAG, "Unexpected Error occured while getting the COR from identity", e);
        }
        return cor;
    }

}
