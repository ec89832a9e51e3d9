/*
 * Stand-in for the device platform's policy API (no registry serves it). The platform applies a
 * policy to other apps; this stand-in changes no other app: it keeps the last policy of each name,
 * as the platform would report it back, and logs what it was given.
 */
package com.amazon.policy;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AmazonPolicyManager {
    public static final String EXTRA_SILENT_ACTIVATION = "com.amazon.policy.extra.SILENT_ACTIVATION";
    private static final String TAG = "AmazonPolicyManager";
    private static final Map<String, Policy> POLICIES = new HashMap<>();

    public static AmazonPolicyManager newInstance(Context context) {
        return new AmazonPolicyManager();
    }

    public void setPolicy(ComponentName admin, Policy policy) {
        Log.i(TAG, String.format("Policy set by %s: %s", admin.flattenToShortString(), policy));
        synchronized (POLICIES) {
            POLICIES.put(policy.getName(), policy);
        }
    }

    public Policy getPolicy(ComponentName admin, String name) {
        synchronized (POLICIES) {
            return POLICIES.get(name);
        }
    }
}
