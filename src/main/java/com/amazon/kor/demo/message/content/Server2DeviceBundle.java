/*
 * Describes one content bundle inside an expected-content message, with its fields marked @Expose
 * for Gson. ExpectedContentMessageHandler uses id as the storage key and minimumAppVersion and
 * compatibleLocales for its compatibility checks. It copies url, checksum and both sizes onto the
 * stored bundle.
 */
package com.amazon.kor.demo.message.content;

import com.google.gson.annotations.Expose;

import java.util.Collection;

public class Server2DeviceBundle {
    @Expose
    private String id;
    @Expose
    private String minimumAppVersion;
    /**
     * The sizes are primitive longs, so a size that is missing from the JSON reads as 0 rather
     * than null.
     */
    @Expose
    private long compressedSize;
    @Expose
    private long uncompressedSize;
    @Expose
    private Collection<String> compatibleLocales;
    @Expose
    private Collection<String> compatibleDeviceTypes;
    @Expose
    private String url;
    @Expose
    private String checksum;

    public Server2DeviceBundle(String id, String minimumAppVersion, long compressedSize, long uncompressedSize, Collection<String> compatibleLocales, Collection<String> compatibleDeviceTypes, String url, String checksum){
        this.id = id;
        this.minimumAppVersion = minimumAppVersion;
        this.compressedSize = compressedSize;
        this.uncompressedSize = uncompressedSize;
        this.compatibleLocales = compatibleLocales;
        this.compatibleDeviceTypes = compatibleDeviceTypes;
        this.url = url;
        this.checksum = checksum;
    }

    public String getChecksum() {
        return checksum;
    }

    public Collection<String> getCompatibleDeviceTypes() {
        return compatibleDeviceTypes;
    }

    /**
     * Is null when the message leaves out the list, and in that case the locale check rejects the
     * bundle.
     */
    public Collection<String> getCompatibleLocales() {
        return compatibleLocales;
    }

    public long getCompressedSize() {
        return compressedSize;
    }

    public String getId() {
        return id;
    }

    public String getMinimumAppVersion() {
        return minimumAppVersion;
    }

    public long getUncompressedSize() {
        return uncompressedSize;
    }

    public String getUrl() {
        return url;
    }
}
