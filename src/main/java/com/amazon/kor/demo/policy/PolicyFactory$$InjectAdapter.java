/*
 * Supplies PolicyFactory instances to Dagger; it has no dependencies to link, so get just
 * constructs a factory.
 */
package com.amazon.kor.demo.policy;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding for {@code com.amazon.kor.demo.policy.PolicyFactory}
 */
public final class PolicyFactory$$InjectAdapter extends Binding<PolicyFactory> implements Provider<PolicyFactory> {
    public PolicyFactory$$InjectAdapter() {
        // The false argument marks the binding as not singleton, so each get returns a new
        // factory.
        super("com.amazon.kor.demo.policy.PolicyFactory", "members/com.amazon.kor.demo.policy.PolicyFactory", false, PolicyFactory.class);
    }

    @Override
    public PolicyFactory get() {
        return new PolicyFactory();
    }
}
