package com.amazon.kor.demo.message.content;

import com.google.gson.annotations.Expose;

/**
 * Major to JSON translation for each JSON-translated element of change of bundle state message
 */
public class ChangeBundleStateEntry {

    @Expose
    private String bundleId;
    @Expose
    private String bundleState;

    public ChangeBundleStateEntry(String bundleId, String bundleState) {
        this.bundleId = bundleId;
        this.bundleState = bundleState;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getBundleState() {
        return bundleState;
    }
}
