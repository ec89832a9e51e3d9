/*
 * Builds a POLICY_APPS policy whose KILL_APPS bundle lists the same packages
 * ClearAppsDataPolicySetter would clear, that is every installed package not on the clear-data
 * whitelist.
 */
package com.amazon.kor.demo.policy;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amazon.policy.Policy;
import com.amazon.policy.PolicyMetadata;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

public class KillAppsPolicySetter extends PolicySetter {
    @Inject
    public KillAppsPolicySetter() {
    }

    public final static String TAG = "KillAppsPolicySetter";

    @Override
    public Policy getPolicyToApply(Context context) {
        Bundle bundle = new Bundle();
        ArrayList<String> toKillApps = new ArrayList<>();
        try {
            // On IOException from reading the whitelist nothing is added, and the policy carries
            // an empty package_list.
            toKillApps.addAll(ClearAppsDataPolicySetter.getToClearDataApps(context));
            Log.i(TAG,"Killing apps: " + toKillApps);
        } catch (IOException e) {
            Log.e(TAG, "Error while reading kill apps list: " + e);
        }
        bundle.putStringArrayList("package_list", toKillApps);
        return Policy.newPolicy("POLICY_APPS")
                .addMetadata(PolicyMetadata.newMetadata().addValue("KILL_APPS", bundle));
    }
}
