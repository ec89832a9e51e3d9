package com.amazon.kor.demo.utilities;

import android.content.Context;

/**
 * Told when a download queued through {@link DownloadManager} ends. Recorded by class name, so it
 * needs an accessible no-arg constructor.
 */
public interface IDownloadHandler {
    void onDownloadComplete(Context context, long downloadId, String appSpecificId,
            DownloadManager.DownloadStatus status, DownloadManager.DownloadStatusReason statusReason,
            String destinationFileUri, long timestamp);
}
