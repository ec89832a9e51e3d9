package com.amazon.kor.demo.policy;

import android.content.Context;

import com.amazon.policy.Policy;

/**
 * Define policy setter behaviors for {@link PolicyManager.PolicyType} and policy getter to create policy.
 */
public abstract class PolicySetter {
    public abstract Policy getPolicyToApply(Context context);
}
