package com.amazon.kor.demo.message.content;

import com.amazon.kor.demo.message.AbstractMessage;
import com.google.gson.annotations.Expose;

import java.util.Collection;

/**
 * Major to JSON translation for the JSON message that carries change of bundle state message
 */


public class ChangeBundleStateContentManifest extends AbstractMessage {
    @Expose
    Collection<ChangeBundleStateEntry> bundlesToChange;

    public ChangeBundleStateContentManifest(Collection<ChangeBundleStateEntry> bundlesToChange) {
        this.bundlesToChange = bundlesToChange;
    }

    public Collection<ChangeBundleStateEntry> getBundlesToChange() {
        return bundlesToChange;
    }
}
