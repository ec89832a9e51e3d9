/*
 * Stand-in for the device platform's sign-in API (no registry serves it): the store of customer
 * attributes. It answers what is kept in its preferences for the account, and no value where
 * nothing is kept.
 */
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class CustomerAttributeStore {
    private static final String VALUE_OR_DEFAULT = "value_or_default";

    private final SharedPreferences preferences;

    private CustomerAttributeStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(
                MAPAccountManager.PREFERENCES, Context.MODE_PRIVATE);
    }

    public static CustomerAttributeStore getInstance(Context context) {
        return new CustomerAttributeStore(context);
    }

    public MAPFuture<Bundle> getAttribute(String account, String key, Object callback) {
        Bundle result = new Bundle();
        result.putString(VALUE_OR_DEFAULT, preferences.getString(account + "/" + key, null));
        return new MAPFuture<>(result);
    }

    public static String getValueOrAttributeDefault(Bundle result) {
        return result == null ? null : result.getString(VALUE_OR_DEFAULT);
    }
}
