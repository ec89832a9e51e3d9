package com.amazon.kor.demo.bundle.downloader;

public interface BundleDownloaderConstants {

    // Broadcast action constants
    String ACTION_DOWNLOAD_COMPLETE = "bundledownloader.action.DOWNLOAD_COMPLETE";

    String ACTION_DOWNLOAD_STATUS_UPDATE = "bundledownloader.action.STATUS_UPDATE";

    // Extras for bundle downloader status update
    String DOWNLOAD_ID = "downloadid";
    String DOWNLOAD_REASON = "reason";
    String DOWNLOAD_STATUS = "status";
    String DOWNLOAD_TIMESTAMP = "timestamp";
    String DOWNLOAD_DESTINATION_URI = "destinationuri";

    // Application Download ID
    String APPDOWNLOADID = "com.amazon.kor.demo";
}
