/*
 * Logs each progress update for a bundle download, taking the download id, reason and status from
 * the intent extras; nothing is stored or acted on.
 */
package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.bundle.downloader.BundleDownloadStatus;
import com.amazon.kor.demo.bundle.downloader.BundleDownloaderConstants;

/**
 * This receiver serves to handle Bundle Download Status Update Notifications by logging the
 * reported status.
 * 
 */
public final class BundleDownloadStatusUpdateReceiver extends BroadcastReceiver {
    private static final String TAG = BundleDownloadStatusUpdateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Numeric extras fall back to -1, so a log showing Id: -1 means the broadcast carried no
        // download id.
        long downloadId = intent.getLongExtra(BundleDownloaderConstants.DOWNLOAD_ID, -1);
        long timestamp = intent.getLongExtra(BundleDownloaderConstants.DOWNLOAD_TIMESTAMP, -1);
        String destinationUri = intent.getStringExtra(BundleDownloaderConstants.DOWNLOAD_DESTINATION_URI);
        String reason = intent.getStringExtra(BundleDownloaderConstants.DOWNLOAD_REASON);
        // The integer status extra defaults to -1 when absent before getStatusById maps it to a
        // BundleDownloadStatus for the log line.
        BundleDownloadStatus status = BundleDownloadStatus.getStatusById(intent.getIntExtra(
                        BundleDownloaderConstants.DOWNLOAD_STATUS, -1));

        Log.i(TAG, String.format("Bundle Id: %s Status: %s Reason: %s", downloadId,
                status.toString(), reason));

    }

}
