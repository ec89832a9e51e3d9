/*
 * Unpacks a downloaded bundle archive. If the zip at the expected path is readable and unzips, the
 * bundle moves to "unpacked" and the archive is deleted; otherwise it is marked failed without
 * retry, with a separate metric for each case.
 */
package com.amazon.kor.demo.bundle;

import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleFailedReason;
import com.amazon.kor.demo.utilities.MetricsUtility;

import java.io.File;

public class DownloadedProcessor
    extends AbstractProcessor {

    private static final String TAG = "DownloadedProcessor";

    private MetricsUtility metricsUtility;

    public DownloadedProcessor(Context context,
                               ContentBundle bundle,
                               Callback callback) {
        super(context, bundle, callback);
        metricsUtility = new MetricsUtility(context);
    }

    protected void process() {
        File source = pathHelper.getZippedBundleFile(bundle);

        // Bundle File needs to be available in the expected path
        if (!source.canRead()) {
            Log.e(TAG, "Bundle Retrieval Failed - getZippedBundleFile canRead()");
            failure(ContentBundleFailedReason.FAILURE_RETRIEVE, false);
            metricsUtility.addAndRecordCounter(TAG, "BundleReadError", 1.0);
        } else if (!pathHelper.unzip(source, bundle)) {
            Log.e(TAG, "Bundle Staging failed - possibly can't read bundle or unzip failure");
            failure(ContentBundleFailedReason.FAILURE_STAGING, false);
            metricsUtility.addAndRecordCounter(TAG, "BundleUnzipError", 1.0);
        } else {
            // The state is written before the archive is deleted, so the bundle is already
            // recorded as unpacked even if the delete does not succeed.
            success("unpacked");
            Log.i(TAG, "Bundle " + bundle.getId() + " expanded, deleting archive");
            source.delete();
        }
    }

}
