/* Stand-in for the device platform's policy API (no registry serves it): a policy's named values. */
package com.amazon.policy;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class PolicyMetadata {
    private final Map<String, Bundle> values = new LinkedHashMap<>();

    public static PolicyMetadata newMetadata() {
        return new PolicyMetadata();
    }

    public PolicyMetadata addValue(String key, Bundle value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Bundle> value : values.entrySet()) {
            Bundle bundle = value.getValue();
            text.append(value.getKey()).append('{');
            for (String key : bundle.keySet()) {
                text.append(key).append('=').append(bundle.get(key)).append(';');
            }
            text.append('}');
        }
        return text.toString();
    }
}
