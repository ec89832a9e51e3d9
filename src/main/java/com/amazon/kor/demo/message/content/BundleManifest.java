/*
 * Holds one expected bundle: its id, minimum app version, locales, type and content files, all set
 * together by the constructor and read through getters. Because it extends AbstractMessage, it can
 * be decoded with getMessage or encoded with toJson. Only these @Expose fields appear in the JSON,
 * under underscore names such as minimum_app_version and content_files.
 */
package com.amazon.kor.demo.message.content;

import com.amazon.kor.demo.message.AbstractMessage;
import com.google.gson.annotations.Expose;

import java.util.Collection;

/**
 * Represents the contents of an expected bundle the device must have
 *
 */
public class BundleManifest extends AbstractMessage {
    @Expose
    private String id = null;

    @Expose
    private String minimumAppVersion = null;

    @Expose
    private Collection<String> locales = null;

    @Expose
    private String type = null;

    @Expose
    private Collection<ContentFileManifest> contentFiles = null;

    public BundleManifest(String id, String minimumAppVersion,
                           Collection<String> locales, String type,
                           Collection<ContentFileManifest> contentFiles) {
        this.id = id;
        this.minimumAppVersion = minimumAppVersion;
        this.locales = locales;
        this.type = type;
        this.contentFiles = contentFiles;
    }

    public Collection<ContentFileManifest> getContentFiles() {
        return contentFiles;
    }

    public String getId() {
        return id;
    }

    public Collection<String> getLocales() {
        return locales;
    }

    public String getMinimumAppVersion() {
        return minimumAppVersion;
    }

    /**
     * Overrides the base getType, so the result is this bundle's own type field, which stays null
     * when it was never set.
     */
    public String getType() {
        return type;
    }
}
