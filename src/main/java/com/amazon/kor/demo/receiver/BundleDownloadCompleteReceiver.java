/*
 * Reacts to the end of a bundle download by finding the stored ContentBundle whose download id
 * matches the broadcast and handing it to a DownloadingProcessor. The processor either demotes the
 * bundle after an error or failure or finishes processing it after success. Broadcasts for unknown
 * download ids are logged and ignored.
 */
package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.bundle.DownloadingProcessor;
import com.amazon.kor.demo.bundle.downloader.BundleDownloadStatus;
import com.amazon.kor.demo.bundle.downloader.BundleDownloaderConstants;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;

/**
 * This receiver serves to handle Bundle Download Complete Notifications. These notifications
 * arrive after the download fails, succeeds or ends with an error.
 * 
 * The Actions that are handled by this Receiver: 1) Check a Bundle For Download Completion
 * (Download Completion Action), 2) Demoting Recently Downloaded Bundle
 */
public final class BundleDownloadCompleteReceiver extends BroadcastReceiver {
    private static final String TAG = BundleDownloadCompleteReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        ContentBundleDao contentBundleDao = new ContentBundleDao(context.getContentResolver());
        // Missing numeric extras read as -1 and missing strings as null, so a broadcast without a
        // download id looks up id -1.
        long timestamp = intent.getLongExtra(BundleDownloaderConstants.DOWNLOAD_TIMESTAMP, -1);
        String destinationUri = intent.getStringExtra(BundleDownloaderConstants.DOWNLOAD_DESTINATION_URI);
        long downloadId = intent.getLongExtra(BundleDownloaderConstants.DOWNLOAD_ID, -1);
        String reason = intent.getStringExtra(BundleDownloaderConstants.DOWNLOAD_REASON);
        BundleDownloadStatus status = BundleDownloadStatus.getStatusById(intent.getIntExtra(
                        BundleDownloaderConstants.DOWNLOAD_STATUS, -1));

        // Recently Downloaded Bundle
        ContentBundle bundle = contentBundleDao.getContentBundleByDownloadId(downloadId);
        if (bundle != null) {
            // Clears the download id on the in-memory bundle before the processor is built around
            // it; whether that reaches storage depends on the processor.
            bundle.setDownloadId(null);
        } else {
            Log.e(TAG,
                    String.format(
                            "BundleDownloadCompletion Received on Non Existing Bundle - BundleID:%s",
                            downloadId));
            // Returning here skips the processor entirely, so no demotion happens for a download
            // that has no bundle in the store.
            return;
        }

        DownloadingProcessor downloadingProcessor = new DownloadingProcessor(context, bundle, null);
        // ERROR and FAILED both demote the bundle and SUCCESSFUL completes it; any other status
        // has no case and does nothing beyond clearing the id in memory.
        switch (status) {
            case ERROR:
                Log.w(TAG, String.format("Bundle Download Error, Id: %s Status: %s Reason: %s",
                                downloadId, status.toString(), reason));
                downloadingProcessor.demoteBundle();
                break;
            case FAILED:
                Log.w(TAG, String.format("Bundle Download Failed, Id: %s Status: %s Reason: %s",
                                downloadId, status.toString(), reason));
                downloadingProcessor.demoteBundle();
                break;
            case SUCCESSFUL:
                Log.i(TAG, String.format("Bundle Download Successful, Id: %s Status: %s Reason: %s",
                                downloadId, status.toString(), reason));
                downloadingProcessor.handleBundleDownloadComplete();
                break;
        }

    }

}
