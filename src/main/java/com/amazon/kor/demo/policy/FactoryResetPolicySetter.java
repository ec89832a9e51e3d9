/*
 * Setter registered for FACTORY_RESET in PolicyManager; its getPolicyToApply returns null instead
 * of a policy.
 */
package com.amazon.kor.demo.policy;

import android.content.Context;

import com.amazon.policy.Policy;

public class FactoryResetPolicySetter extends PolicySetter {

    @Override
    public Policy getPolicyToApply(Context context) {
        return null;
    }
}
