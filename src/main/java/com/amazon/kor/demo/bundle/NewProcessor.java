package com.amazon.kor.demo.bundle;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.amazon.kor.demo.bundle.downloader.AmazonBundleDownloader;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleFailedReason;
import com.amazon.kor.demo.utilities.MetricsUtility;

import java.io.File;

public class NewProcessor
    extends AbstractProcessor {

    //reserve 5% of the total storage for other operations
    private final double STORAGE_AVAILABILITY_THRESHOLD                       = 0.05;
    //multiple of the bundle size required to store the bundle
    private final int    NUMBER_OF_BLOCKS_REQUIRED_TO_STORE_BUNDLE            = 2;
    private static final String TAG                 = "NewProcessor";
    private static final String METRICS_SOURCE_NAME = "NewProcessor";

    private AmazonBundleDownloader amazonBundleDownloader;
    private MetricsUtility metricsUtility;

    public NewProcessor(Context context,
                        ContentBundle bundle,
                        Callback callback) {
        super(context, bundle, callback);
        amazonBundleDownloader = new AmazonBundleDownloader(context);
        metricsUtility = new MetricsUtility(context);
    }

    protected void process() {
        File   downloadedBundle;

        // We have a new bundle - this is where we take it from the server into a download directory
        downloadedBundle = pathHelper.getZippedBundleFile(bundle);
        if (downloadedBundle.exists()) { // Already downloaded
            Log.i(TAG,
                  String.format("Processing new bundle. Zipped bundle location: %s", downloadedBundle.getPath()));
            //Download already completed, run Checksum verification
            if (isValidBundleBasedOnChecksum()) {
                success("downloaded");
                return;
            } else {
                Log.w(TAG,
                      String.format("Bundle Checksum Invalid, Bundle id:%s, Bundle path:%s",
                                    bundle.getId(),
                                    downloadedBundle.getAbsolutePath()
                                    )
                      );
                downloadedBundle.delete();
                metricsUtility.addAndRecordCounter(METRICS_SOURCE_NAME, "BundleInvalidChecksum", 1.0);
            }

        }
        try {
            if (enoughSpace(bundle)) {
                downloadedBundle.getParentFile().mkdirs(); // Ensure the "folder" is there
                // Pass this off to the download manager
                Log.i(TAG, String.format("Submitting Bundle Download : %s", bundle.getId()));
                if (amazonBundleDownloader.addDownload(bundle, Uri.fromFile(downloadedBundle))) {
                    contentBundleDao.updateContentBundle(bundle);
                    Log.i(TAG,
                          String.format("Download Added for Bundle Id:%s DownloadId:%s ",
                                        bundle.getId(),
                                        bundle.getDownloadId()
                                        )
                          );
                    success("downloading");
                } else { // Download add failed -- need to fail
                    metricsUtility.addAndRecordCounter(METRICS_SOURCE_NAME, "BundleDownloadError", 1.0);
                    failure(ContentBundleFailedReason.FAILURE_RETRIEVE, false);
                }
            } else { // Not enough space.
                Log.e(TAG, String.format("Not enough space for bundle %s", bundle.getId()));
                metricsUtility.addAndRecordCounter(METRICS_SOURCE_NAME, "BundleStorageError", 1.0);
                failure(ContentBundleFailedReason.FAILURE_STORAGE, false);
            }
        } catch (Exception e) {
            Log.e(TAG, String.format("Error delegating content bundle download %s", bundle.getId()), e);
            metricsUtility.addAndRecordCounter(METRICS_SOURCE_NAME, "BundleDelegateDownloadError", 1.0);
            failure(ContentBundleFailedReason.FAILURE_RETRIEVE, true);
        }
    }

    /**
     * It checks amount of disk space available and amount of space required to store bundle
     *
     * @return true when enough space is available, otherwise false
     */
    public boolean enoughSpace(ContentBundle bundle) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double totalBlocks = statFs.getBlockCount();
        double availableBlocks = statFs.getAvailableBlocks();
        double blockSize = statFs.getBlockSize();
        double bundleSize = bundle.getUncompressedSize();
        double bundleSizeInBlocks = bundleSize / blockSize;

        //check if enough space for bundle available
        //  require two times size of bundle plus 5% of the total blocks
        boolean result;
        if (availableBlocks >=
            ((NUMBER_OF_BLOCKS_REQUIRED_TO_STORE_BUNDLE * bundleSizeInBlocks) + STORAGE_AVAILABILITY_THRESHOLD * totalBlocks)) {
            result = true;
        } else {
            result = false;
            Log.w(TAG, String.format("Not enough space for bundle, id:%s, space needed(in blocks):%s, space available(in blocks):%s",
                    bundle.getId(),
                    bundleSizeInBlocks,
                    availableBlocks));
        }

        return result;
    }
}
