package com.amazon.kor.demo.message.content;

import com.amazon.kor.demo.message.AbstractMessage;
import com.google.gson.annotations.Expose;

import java.util.Collection;

/**
 * Major to JSON translation for the JSON content manifest received from the backend
 */
public class ExpectedContentManifest extends AbstractMessage {
    @Expose
    Collection<Server2DeviceBundle> bundles;

    public ExpectedContentManifest(Collection<Server2DeviceBundle> bundles) {
        this.bundles = bundles;
    }

    public Collection<Server2DeviceBundle> getBundles() {
        return bundles;
    }
}
