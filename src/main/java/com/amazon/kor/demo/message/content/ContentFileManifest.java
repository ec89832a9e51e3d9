package com.amazon.kor.demo.message.content;

import com.google.gson.annotations.Expose;

/**
 * Represents content file(s) attached to a bundle the device must have
 *
 */
public class ContentFileManifest {
    @Expose
    private String id;

    @Expose
    private String bundlePath;

    public ContentFileManifest(String id, String bundlePath) {
        this.id = id;
        this.bundlePath = bundlePath;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public String getId() {
        return id;
    }

}
