package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.bundle.downloader.BundleDownloadStatus;

/**
 * This receiver serves to handle Bundle Download Status Update Notifications by logging the
 * reported status.
 * 
 */
public final class BundleDownloadStatusUpdateReceiver extends BroadcastReceiver {
    private static final String TAG = BundleDownloadStatusUpdateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra("downloadid", -1);
        long timestamp = intent.getLongExtra("timestamp", -1);
        String destinationUri = intent.getStringExtra("destinationuri");
        String reason = intent.getStringExtra("reason");
        BundleDownloadStatus status = BundleDownloadStatus.getStatusById(intent.getIntExtra(
                        "status", -1));

        Log.i(TAG, String.format("Bundle Id: %s Status: %s Reason: %s", downloadId,
                status.toString(), reason));

    }

}
