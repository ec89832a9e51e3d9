/*
 * Stand-in for the device platform's download service API (no registry serves it): the service an
 * app extends to hear of its downloads. The download service starts it with the download's
 * status, and it hands that to onDownloadComplete.
 */
package com.amazon.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

public abstract class IAmzCallbackService extends Service {
    static final String EXTRA_DOWNLOAD_ID = "download_id";
    static final String EXTRA_APP_DOWNLOAD_ID = "app_download_id";
    static final String EXTRA_STATUS = "status";
    static final String EXTRA_REASON = "reason";
    static final String EXTRA_DESTINATION = "destination";
    static final String EXTRA_TIMESTAMP = "timestamp";

    public abstract void onDownloadComplete(long downloadId, String appSpecificId,
            IAmazonDownloadManager.IDownloadStatus status, String destinationFileUri, long timestamp);

    public abstract void onStatusUpdate(long downloadId, String appSpecificId,
            IAmazonDownloadManager.IDownloadStatus status, String destinationFileUri, long timestamp);

    public abstract IAmazonDownloadManager.IOnDemandRequestUpdate getUpdatedRequest(long id, String appSpecificId);

    public abstract void onHeadersAvailable(long downloadId, String appSpecificId, Map<String, String> headers);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This stub only calls onDownloadComplete, once per start of the service, so
        // onStatusUpdate, getUpdatedRequest and onHeadersAvailable are never called here, while
        // the platform's service also calls them while a download runs.
        if (intent != null && intent.hasExtra(EXTRA_DOWNLOAD_ID)) {
            final int status = intent.getIntExtra(EXTRA_STATUS, IAmazonDownloadManager.STATUS_FAILED);
            final long reason = intent.getLongExtra(EXTRA_REASON, IAmazonDownloadManager.REASON_UNKNOWN);
            onDownloadComplete(intent.getLongExtra(EXTRA_DOWNLOAD_ID, -1),
                    intent.getStringExtra(EXTRA_APP_DOWNLOAD_ID),
                    new IAmazonDownloadManager.IDownloadStatus() {
                        @Override public int getTranslatedStatus() { return status; }

                        @Override public long getReason() { return reason; }
                    },
                    intent.getStringExtra(EXTRA_DESTINATION),
                    intent.getLongExtra(EXTRA_TIMESTAMP, 0));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
