/*
 * Holds one file belonging to a bundle: its ids, the bundle id, a relative file path and three
 * timestamps. The path helper in this document resolves filePath under a bundle's root or under a
 * content type's deployed folder. The accessors are hand-written. Calendar values are cloned on
 * the way in and out, and receivedOn and lastUpdated can only be set through the constructor
 * because their setters are private.
 */
package com.amazon.kor.demo.model;

import java.util.Calendar;

import lombok.NonNull;

public class ContentFile {
    private String id;
    private String bundleId;
    private String contentFileId;
    private String filePath;
    private Calendar fileModified;
    private Calendar receivedOn;
    private Calendar lastUpdated;

    public ContentFile(@NonNull String id, @NonNull String bundleId,
                       @NonNull String contentFileId, @NonNull String filePath,
                       @NonNull Calendar fileModified, @NonNull Calendar receivedOn,
                       @NonNull Calendar lastUpdated) {

        setId(id);
        setBundleId(bundleId);
        setContentFileId(contentFileId);
        setFilePath(filePath);
        setFileModified(fileModified);
        setReceivedOn(receivedOn);
        setLastUpdated(lastUpdated);
    }

    public Calendar getFileModified() {
        return (Calendar) fileModified.clone();
    }

    public Calendar getReceivedOn() {
        return (Calendar) receivedOn.clone();
    }

    public Calendar getLastUpdated() {
        return (Calendar) lastUpdated.clone();
    }

    /**
     * Unlike receivedOn and lastUpdated, the modification time can be changed after construction.
     * The clone keeps the caller's Calendar separate from the stored one.
     */
    public void setFileModified(Calendar fileModified) {
        this.fileModified = (Calendar) fileModified.clone();
    }

    private void setReceivedOn(Calendar receivedOn) {
        this.receivedOn = (Calendar) receivedOn.clone();
    }

    private void setLastUpdated(Calendar lastUpdated) {
        this.lastUpdated = (Calendar) lastUpdated.clone();
    }

    public String getBundleId()
    {
        return bundleId;
    }

    public void setBundleId(String bundleId)
    {
        this.bundleId = bundleId;
    }

    public String getContentFileId()
    {
        return contentFileId;
    }

    public void setContentFileId(String contentFileId)
    {
        this.contentFileId = contentFileId;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

}
