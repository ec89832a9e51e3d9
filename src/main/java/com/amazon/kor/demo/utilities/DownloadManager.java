/*
 * Queues downloads through the platform download service and stores each download's id with the
 * class name of its handler through DownloadActionDao. When a download ends,
 * handleDownloadComplete looks that record up by id, turns the raw status and reason codes into
 * enums and calls the handler, so a download must be queued through enqueue for its end to reach a
 * handler.
 */
package com.amazon.kor.demo.utilities;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.android.app.IAmazonDownloadManager;
import com.amazon.kor.demo.bundle.downloader.BundleDownloaderConstants;
import com.amazon.kor.demo.model.DownloadAction;
import com.amazon.kor.demo.provider.dao.DownloadActionDao;

/**
 * Downloads a file through the platform download service and records which handler hears of its
 * end, so the end reaches that handler even in a later process.
 */
public class DownloadManager {
    private static final String TAG = DownloadManager.class.getSimpleName();

    /**
     * Each constant carries the numeric status code the download service reports, and fromCode
     * maps a code back to its constant.
     */
    public enum DownloadStatus {
        PENDING(1), RUNNING(2), PAUSED(4), SUCCESSFUL(8), FAILED(16), UNKNOWN(-1);

        private final int code;

        DownloadStatus(int code) {
            this.code = code;
        }

        /**
         * Linear search by code; a code with no constant, such as 3, maps to UNKNOWN instead of
         * throwing.
         */
        static DownloadStatus fromCode(int code) {
            for (DownloadStatus status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }

    public enum DownloadStatusReason {
        NONE(0), PAUSED_WAITING_TO_RETRY(1), PAUSED_WAITING_FOR_NETWORK(2), PAUSED_QUEUED_FOR_WIFI(3),
        PAUSED_UNKNOWN(4), PAUSED_BY_APP(5), ERROR_CANCELED(490), ERROR_UNKNOWN(1000),
        ERROR_FILE_ERROR(1001), ERROR_UNHANDLED_HTTP_CODE(1002), ERROR_HTTP_DATA_ERROR(1004),
        ERROR_TOO_MANY_REDIRECTS(1005), ERROR_INSUFFICIENT_SPACE(1006), ERROR_DEVICE_NOT_FOUND(1007),
        ERROR_CANNOT_RESUME(1008), ERROR_FILE_ALREADY_EXISTS(1009);

        private final long code;

        DownloadStatusReason(long code) {
            this.code = code;
        }

        /**
         * Same lookup for reasons, but an unmatched code falls back to ERROR_UNKNOWN: 490 gives
         * ERROR_CANCELED, while 1003, which no constant has, gives ERROR_UNKNOWN.
         */
        static DownloadStatusReason fromCode(long code) {
            for (DownloadStatusReason reason : values()) {
                if (reason.code == code) {
                    return reason;
                }
            }
            return ERROR_UNKNOWN;
        }
    }

    private final Context context;

    public DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Queues the download of {@code source} to {@code target}; its end goes to a new
     * {@code handler}.
     *
     * @return the download's id
     */
    public Long enqueue(Uri target, Uri source, Class<? extends IDownloadHandler> handler) {
        IAmazonDownloadManager downloadManager =
                (IAmazonDownloadManager) context.getSystemService("amazon_download");
        IAmazonDownloadManager.ARequest request = downloadManager.createRequest(source);
        request.setDestinationUri(target);
        request.setAppDownloadId(BundleDownloaderConstants.APPDOWNLOADID);
        request.setVisibleInDownloadsUi(false);
        // The handler record is keyed by the id that enqueue returns, so it can only be written
        // afterwards.
        long downloadId = downloadManager.enqueue(request);
        new DownloadActionDao(context.getContentResolver())
                .insertDownloadAction(new DownloadAction(downloadId, handler.getName()));
        return downloadId;
    }

    /**
     * Hands the end of a download to the handler recorded for it.
     *
     * @return true if a handler was recorded for the download
     */
    public boolean handleDownloadComplete(long downloadId, String appSpecificId, int status,
            long reason, String destinationFileUri, long timestamp) {
        // Returns false, calling nothing, when no action was recorded for the id or the recorded
        // action yields no handler.
        DownloadAction downloadAction = new DownloadActionDao(context.getContentResolver())
                .getDownloadAction(downloadId);
        IDownloadHandler handler = downloadAction == null ? null : downloadAction.getDownloadHandler();
        if (handler == null) {
            return false;
        }
        Log.i(TAG, String.format("Download %d ended, handled by %s", downloadId,
                downloadAction.getCallbackAction()));
        // Status 8 with reason 0 reaches the handler as SUCCESSFUL and NONE; the app-specific id,
        // file URI and timestamp pass through unchanged.
        handler.onDownloadComplete(context, downloadId, appSpecificId, DownloadStatus.fromCode(status),
                DownloadStatusReason.fromCode(reason), destinationFileUri, timestamp);
        return true;
    }
}
