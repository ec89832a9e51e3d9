package com.amazon.kor.demo;

import android.content.Intent;
import android.util.Log;

import com.amazon.android.app.IAmazonDownloadManager;
import com.amazon.android.app.IAmzCallbackService;
import com.amazon.kor.demo.bundle.downloader.AmazonBundleDownloader;
import com.amazon.kor.demo.bundle.downloader.BundleDownloaderConstants;
import com.amazon.kor.demo.utilities.DownloadManager;

import java.util.Map;

public class AmzCallbackService extends IAmzCallbackService {

    private static final String TAG = "AMZCALLBACKSERVICE";
    private Intent buildIntent(String action, long downloadid, String appSpecificId,
                               IAmazonDownloadManager.IDownloadStatus status, String destinationFileUri, long timestamp) {

        Intent statusUpdateIntent = new Intent();
        statusUpdateIntent.setAction(action);
        statusUpdateIntent.putExtra(BundleDownloaderConstants.DOWNLOAD_ID, downloadid);
        statusUpdateIntent.putExtra(BundleDownloaderConstants.DOWNLOAD_DESTINATION_URI, destinationFileUri);
        statusUpdateIntent.putExtra(BundleDownloaderConstants.DOWNLOAD_TIMESTAMP, timestamp);
        statusUpdateIntent.putExtra(BundleDownloaderConstants.DOWNLOAD_STATUS, AmazonBundleDownloader
                .castDownloadManagerStatus(status.getTranslatedStatus()).getValue());
        statusUpdateIntent.putExtra(BundleDownloaderConstants.DOWNLOAD_REASON, AmazonBundleDownloader
                .castDownloadManagerReasonToString(status.getReason()));
        return statusUpdateIntent;
    }


    /**
     * Demo implementation of callback API.
     */
    @Override
    public void onDownloadComplete(long downloadid, String appSpecificId, IAmazonDownloadManager.IDownloadStatus status,
                                   String destinationFileUri, long timestamp) {

        new DownloadManager(this).handleDownloadComplete(downloadid, appSpecificId,
                status.getTranslatedStatus(), status.getReason(), destinationFileUri, timestamp);
        Intent statusUpdateIntent = buildIntent(BundleDownloaderConstants.ACTION_DOWNLOAD_COMPLETE,
                downloadid, appSpecificId, status, destinationFileUri, timestamp);
        sendBroadcast(statusUpdateIntent);
        Log.i(TAG,String.format("onDownloadComplete callback ID:%s,APPID:%s,STATUS:%s,REASON:%s",
                        downloadid, appSpecificId, AmazonBundleDownloader
                                .castDownloadManagerStatus(status.getTranslatedStatus()).toString(),
                        AmazonBundleDownloader.castDownloadManagerReasonToString(status.getReason())));

    }

    /**
     * On Streaming onStatusUpdate can be triggered fairly frequent to
     * notify the status of the request. KoR can be used in multiple ways:
     * 1. Update UI to present current status to user. In this case make sure to 'debounce' the
     *    updates to reduce the number of notifications.
     * 2. Ignore onStatusUpdate and only use onDownloadComplete to move on next item / step.
     *    this makes app less responsive.
     */
    public void onStatusUpdate(long downloadid, String appSpecificId, IAmazonDownloadManager.IDownloadStatus status,
                               String destinationFileUri, long timestamp) {


        Intent statusUpdateIntent = buildIntent(BundleDownloaderConstants.ACTION_DOWNLOAD_STATUS_UPDATE,
                downloadid, appSpecificId, status, destinationFileUri, timestamp);
        sendBroadcast(statusUpdateIntent);
        Log.i(TAG, String.format("onStatusUpdate callback ID:%s,APPID:%s,STATUS:%s,REASON:%s",
                        downloadid, appSpecificId, AmazonBundleDownloader
                                .castDownloadManagerStatus(status.getTranslatedStatus())
                                .toString(), AmazonBundleDownloader
                        .castDownloadManagerReasonToString(status.getReason())));
    }

    /**
     * This should be uses only with on-Demand when request is deferred of for retry.
     */
    public IAmazonDownloadManager.IOnDemandRequestUpdate getUpdatedRequest(long id, String appSpecificId) {

        //TODO: Supply a way to update request uri or enqueue priority
        return null;
    }

    /**
     * This callback provides HTTP headers provided by the server.
     */
    public void onHeadersAvailable(long downloadid, String appSpecificId,
                                   Map<String, String> headers) {
        //TODO: Do something useful with headers?
    }


}
