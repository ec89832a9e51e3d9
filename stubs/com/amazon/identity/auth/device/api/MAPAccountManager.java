/*
 * Stand-in for the device platform's sign-in API (no registry serves it). A plain account store:
 * it keeps the account that registration names in the app's preferences, so the registered state
 * survives a new manager, and answers from that. A fresh device has no account.
 */
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Collection;
import java.util.Collections;

public class MAPAccountManager {
    static final String PREFERENCES = "map_account_manager";
    private static final String ACCOUNT = "account";
    private static final String ERROR_CODE = "com.amazon.dcp.sso.ErrorCode";

    private final SharedPreferences preferences;

    public MAPAccountManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isDeviceRegistered() {
        return getAccount() != null;
    }

    public Collection<String> getAccounts() {
        String account = getAccount();
        return account == null ? Collections.<String>emptySet() : Collections.singleton(account);
    }

    public String getAccount() {
        return preferences.getString(ACCOUNT, null);
    }

    public String getPrimaryAccount() {
        return getAccount();
    }

    /** Registers the account named by the "authAccount" parameter; without one it answers an error. */
    public MAPFuture<Bundle> registerAccount(RegistrationType type, Bundle parameters, Object callback) {
        Bundle result = new Bundle();
        String account = parameters == null ? null : parameters.getString("authAccount");
        if (account == null || account.isEmpty()) {
            result.putString(ERROR_CODE, "MissingValue");
        } else {
            preferences.edit().putString(ACCOUNT, account).commit();
            result.putString("authAccount", account);
        }
        return new MAPFuture<>(result);
    }

    public MAPFuture<Bundle> deregisterDevice(Object callback) {
        preferences.edit().clear().commit();
        return new MAPFuture<>(new Bundle());
    }
}
