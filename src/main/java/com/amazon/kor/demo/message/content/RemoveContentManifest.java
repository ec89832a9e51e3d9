/*
 * Carries the ids of bundles that a remove-content message asks the device to delete, and
 * RemoveContentMessageHandler reads them through getBundleIds.
 */
package com.amazon.kor.demo.message.content;

import com.amazon.kor.demo.message.AbstractMessage;
import com.google.gson.annotations.Expose;

import java.util.Collection;

public class RemoveContentManifest extends AbstractMessage {
    @Expose
    Collection<String> bundleIds;

    public RemoveContentManifest(Collection<String> bundleIds){
        this.bundleIds = bundleIds;
    }

    public Collection<String> getBundleIds() {
        return bundleIds;
    }
}
