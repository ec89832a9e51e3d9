/*
 * Contract for queuing, cancelling and checking the status of a content bundle's download.
 */
package com.amazon.kor.demo.bundle.downloader;

import android.net.Uri;

import com.amazon.kor.demo.model.ContentBundle;

public interface BundleDownloader {

    boolean addDownload(ContentBundle bundle, Uri destination);

    boolean removeDownload(ContentBundle bundle);

    BundleDownloadStatus queryDownloadStatus(ContentBundle bundle);
}
