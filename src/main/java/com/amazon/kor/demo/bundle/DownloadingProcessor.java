/*
 * Decides the outcome of a finished bundle download: a matching checksum promotes the bundle to
 * "downloaded", while a mismatch records a metric and marks it failed without retry. It is driven
 * through handleBundleDownloadComplete() and demoteBundle() rather than run(), because process()
 * throws.
 */
package com.amazon.kor.demo.bundle;

import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleFailedReason;
import com.amazon.kor.demo.utilities.MetricsUtility;

public class DownloadingProcessor
    extends AbstractProcessor {

    private static final String TAG         = "DownloadingProcessor";
    private static final String METRICS_SOURCE_NAME = "DownloadingProcessor";
    /**
     * Field initializers run after super() returns, so the inherited context is already set here.
     */
    private MetricsUtility metricsUtility = new MetricsUtility(context);

    public DownloadingProcessor(Context context,
                                ContentBundle bundle,
                                Callback callback) {
        super(context, bundle, callback);
    }

    /**
     * Calling run() would throw from here before the callback is reached.
     */
    protected void process() {
        // We should never get here...
        Log.e(TAG, "DownloadingProcessor doesn't support process() call");
        throw new UnsupportedOperationException();
    }

    public void handleBundleDownloadComplete() {
        if (isValidBundleBasedOnChecksum()) {
            //Bundle Success , promote to downloaded
            Log.i(TAG,
                  String.format("Bundle Promoted , Bundle ID:%s ",
                                bundle.getId()
                                )
                  );
            success("downloaded");
        } else {
            metricsUtility.addAndRecordCounter(METRICS_SOURCE_NAME, "BundleInvalidChecksum", 1.0);
            demoteBundle();
        }
    }

    public void demoteBundle() {
        // Mark the bundle as failed without retry
        Log.w(TAG,
              String.format("Bundle Demoted , Bundle ID:%s",
                            bundle.getId()
                            )
              );
        failure(ContentBundleFailedReason.FAILURE_RETRIEVE, false);
    }

}
