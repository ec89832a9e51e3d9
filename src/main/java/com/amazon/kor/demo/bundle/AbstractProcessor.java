/*
 * Shared base for bundle processors: each subclass implements process() to move one ContentBundle
 * a step along its lifecycle. It records the outcome through success() or failure(). success()
 * sets the next state and clears failure data, and failure() counts attempts and may mark the
 * bundle failed. run() calls process() and then the optional Callback, so the owner learns when a
 * step has finished. Subclasses share the DAOs and path helper built in the constructor, and use
 * isValidBundleBasedOnChecksum() to check the zipped archive against its expected MD5 checksum.
 */
package com.amazon.kor.demo.bundle;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleFailedReason;
import com.amazon.kor.demo.model.ContentBundlePathHelper;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.amazon.kor.demo.provider.dao.ContentFileDao;
import com.amazon.kor.demo.utilities.ChecksumValidationHelper;
import com.amazon.kor.demo.utilities.MetricsUtility;
import com.google.common.hash.Hashing;

import java.io.File;

public abstract class AbstractProcessor
    implements Runnable {

    /**
     * Highest attempt count that may still be retried. With a stored count of 4, a retryable
     * failure stores 5 and keeps the state, while a stored count of 5 gives 6 and marks the bundle
     * failed.
     */
    private static final int MAX_FAILURES = 5;
    private static final String TAG = "AbstractProcessor";
    protected ContentBundle          bundle;
    protected Callback               callback;
    protected Context                context;
    protected ContentBundlePathHelper pathHelper;
    protected ContentResolver        resolver;
    protected ContentBundleDao       contentBundleDao;
    protected ContentFileDao         contentFileDao;

    public AbstractProcessor(Context context,
                             ContentBundle bundle,
                             Callback callback) {
        this.bundle = bundle;
        this.context = context;
        this.resolver = context.getContentResolver();
        this.callback = callback;
        this.pathHelper = new ContentBundlePathHelper();
        this.contentBundleDao = new ContentBundleDao(resolver);
        this.contentFileDao = new ContentFileDao(resolver);
    }

    /**
     * The callback runs only after process() returns normally, so the owner can start the next
     * step once this step's updates have gone through the DAO.
     */
    public void run() {
        process();

        if (callback != null) {
            callback.complete();
        }
    }

    protected abstract void process();

    /**
     * When retry is false the bundle is marked failed whatever the count. In every case the
     * failure reason is set and the bundle is written back; the attempt count is only stored on
     * the retry branch.
     */
    protected void failure(Integer reason, boolean retry) {
        int      failures;
        String   stateId;

        failures = bundle.getFailedAttempt() + 1;
        if (failures <= MAX_FAILURES && retry) {
            // Go ahead and increment and continue processing
            Log.i(TAG, String.format("Bundle %s failed with reason %d, attempt %d",
                                     bundle.getId(),
                                     reason,
                                     failures));
            bundle.setFailedAttempt(failures);
        } else { // Too many failures, or no retry allowed
            Log.e(TAG, String.format("Bundle %s failed with reason %d, no more attempts",
                                     bundle.getId(),
                                     reason));
            MetricsUtility metricsUtility = new MetricsUtility(context);
            metricsUtility.addAndRecordCounter(TAG, "BundleProcessFailed", 1.0);
            stateId = "failed";
            bundle.setBundleState(contentBundleDao.getContentBundleState(stateId));
        }
        bundle.setFailedReason(contentBundleDao.getContentBundleFailedReason(reason));
        contentBundleDao.updateContentBundle(bundle);
    }

    /**
     * Resets the attempt count and failure reason so a bundle that failed earlier enters the next
     * state with a clean record.
     */
    protected void success(String nextState) {
        bundle.setBundleState(contentBundleDao.getContentBundleState(nextState));
        bundle.setFailedAttempt(0);
        bundle.setFailedReason(contentBundleDao.getContentBundleFailedReason(ContentBundleFailedReason.FAILURE_NONE));
        contentBundleDao.updateContentBundle(bundle);
    }

    /**
     * Passes the zipped archive, MD5 and the bundle's expected checksum to
     * ChecksumValidationHelper; only its verdict is used here, with a log line for either outcome.
     */
    protected boolean isValidBundleBasedOnChecksum() {
        File bundleFile;

        boolean bundleValid = true;

        bundleFile = pathHelper.getZippedBundleFile(bundle);

        ChecksumValidationHelper calculatedChecksum = new ChecksumValidationHelper(Hashing.md5(),
                                                                                   bundleFile,
                                                                                   bundle.getChecksum());
        if (calculatedChecksum.isValid()) {
            Log.i(TAG, String.format("Bundle Checksum Valid, Bundle id:%s, Bundle path:%s",
                                     bundle.getId(),
                                     bundleFile.getAbsolutePath()
                                     )
                  );
        } else {
            Log.w(TAG, String.format("Bundle Checksum Invalid, Bundle id:%s, Bundle path:%s",
                                     bundle.getId(),
                                     bundleFile.getAbsolutePath()
                                     )
                  );
            bundleValid = false;
        }

        return bundleValid;
    }

    public static interface Callback {
        void complete();
    }
}
