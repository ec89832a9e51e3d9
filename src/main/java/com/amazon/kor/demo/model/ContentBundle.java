/*
 * Holds one content bundle's record: its identity, state, content type, sizes, failure count and
 * reason, source URL, checksum, download id and two timestamps. Lombok generates the plain
 * accessors. The Calendar accessors are written by hand, so the bundle stores and hands out its
 * own copies. The constructor routes every value through the setters, so this copying applies from
 * construction on.
 */
package com.amazon.kor.demo.model;

import java.util.Calendar;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

@Getter @Setter
public class ContentBundle {
    private String id; // bundle ID
    private ContentBundleState bundleState; //status
    private ContentFileType contentType;
    private Long compressedSize;
    private Long uncompressedSize;
    private Integer failedAttempt;
    private ContentBundleFailedReason failedReason;
    private String url;
    private String checksum;
    private Long downloadId;
    private Calendar receivedOn;
    private Calendar lastUpdated;

    public ContentBundle(@NonNull String id, @NonNull ContentBundleState bundleState,
            ContentFileType contentType, long compressedSize,
            long uncompressedSize, int failedAttempt,
            @NonNull ContentBundleFailedReason failedReason,
            @NonNull String url, @NonNull String checksum,
            Long downloadId, @NonNull Calendar receivedOn,
            @NonNull Calendar lastUpdated) {
        setId(id);
        setBundleState(bundleState);
        setContentType(contentType);
        setCompressedSize(compressedSize);
        setUncompressedSize(uncompressedSize);
        setFailedAttempt(failedAttempt);
        setFailedReason(failedReason);
        setUrl(url);
        setChecksum(checksum);
        setDownloadId(downloadId);
        setReceivedOn(receivedOn);
        setLastUpdated(lastUpdated);
    }

    public Calendar getReceivedOn() {
        return (Calendar) receivedOn.clone();
    }

    public Calendar getLastUpdated() {
        return (Calendar) lastUpdated.clone();
    }

    /**
     * Stores a clone, so later changes to the caller's Calendar do not reach this bundle. A null
     * argument fails at clone() with NullPointerException.
     */
    public void setReceivedOn(Calendar receivedOn) {
        this.receivedOn = (Calendar) receivedOn.clone();
    }

    public void setLastUpdated(Calendar lastUpdated) {
        this.lastUpdated = (Calendar) lastUpdated.clone();
    }


}
