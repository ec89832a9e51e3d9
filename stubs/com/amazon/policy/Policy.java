/* Stand-in for the device platform's policy API (no registry serves it): a named device policy. */
package com.amazon.policy;

import java.util.ArrayList;
import java.util.List;

public class Policy {
    private final String name;
    private final List<PolicyMetadata> metadata = new ArrayList<>();

    private Policy(String name) {
        this.name = name;
    }

    public static Policy newPolicy(String name) {
        return new Policy(name);
    }

    public Policy addMetadata(PolicyMetadata value) {
        metadata.add(value);
        return this;
    }

    String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + metadata;
    }
}
