/*
 * Reports every stored content bundle to the server as a manifest split into chunks, but only when
 * the device is connected and the most recent bundle can be found. The message id is that bundle's
 * last-update time in milliseconds, so all chunks sent in one run share the same id. Each chunk
 * also carries its 1-based index, the total chunk count and the default locale string. Each bundle
 * becomes one device-to-server record holding its id, its state id and a failure code.
 */
package com.amazon.kor.demo.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.message.MessagingHelperWrapper;
import com.amazon.kor.demo.message.content.ActualContentManifest;
import com.amazon.kor.demo.message.content.Device2ServerBundle;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleFailedReason;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.amazon.kor.demo.utilities.NetworkUtility;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import lombok.NonNull;

/**
 * Handle the request to send out actual content manifest messages.
 */

public class ActualContentManifestHandlerService extends IntentService {
    private static final String TAG = "ActualContentManifestHandlerService";
    /**
     * Upper bound on bundles per message. For example, 95 bundles are partitioned into chunks of
     * 40, 40 and 15, so noMsgs is 3.
     */
    private static final Integer MAX_BUNDLE_IN_MSG = 40;

    public ActualContentManifestHandlerService() {
        super("ActualContentManifestHandlerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "ActualContentManifestHandlerService onHandleIntent");
        if (NetworkUtility.isConnected(this)) {

            Locale locale = Locale.getDefault();
            ContentBundleDao bundleDao = new ContentBundleDao(getContentResolver());
            // A null id means no most recent bundle was found, and then nothing is sent at all,
            // not even an empty manifest.
            Long messageId = getMessageId(bundleDao);
            if (messageId != null) {

                MessagingHelperWrapper messagingHelperWrapper = new MessagingHelperWrapper(this);
                Collection<ContentBundle> bundles = bundleDao.getContentBundles();
                // Iterables.partition yields consecutive sublists of at most MAX_BUNDLE_IN_MSG
                // bundles, and Iterables.size walks it once to count them before the loop walks it
                // again. An empty collection gives zero chunks and no messages.
                Iterable<List<ContentBundle>> bundlePartition = Iterables.partition(bundles, MAX_BUNDLE_IN_MSG);
                int noMsgs = Iterables.size(bundlePartition);
                // Starts at 1 and is incremented after each send, so the last chunk's id equals
                // noMsgs.
                int chunkId = 1;
                for (List<ContentBundle> bundleList : bundlePartition) {
                    Collection<Device2ServerBundle> d2sBundles = getMessageBundles(bundleList);

                    ActualContentManifest actualContentMessage =
                            new ActualContentManifest(locale.toString(), messageId, chunkId, noMsgs, d2sBundles);
                    messagingHelperWrapper.sendMessage(actualContentMessage);
                    chunkId++;
                }
            }
        }
    }

    private Long getMessageId(ContentBundleDao bundleDao) {
        ContentBundle recentBundle = bundleDao.getMostRecentContentBundle();
        Long wrapperId;
        if (recentBundle == null) {
            Log.i(TAG, "recent bundle null!!!");
            wrapperId = null;
        } else {
            Calendar recentUpdateTime = recentBundle.getLastUpdated();
            // The id depends only on the newest update time, so two runs with no bundle changes in
            // between reuse the same id.
            wrapperId = recentUpdateTime.getTimeInMillis();
        }
        return wrapperId;
    }

    private Collection<Device2ServerBundle> getMessageBundles(@NonNull Collection<ContentBundle> bundles) {
        ArrayList<Device2ServerBundle> d2sBundles = new ArrayList<>();

        for (ContentBundle bundle : bundles) {
            d2sBundles.add(getD2SBundleFromContentBundle(bundle));
        }
        return d2sBundles;
    }

    private Device2ServerBundle getD2SBundleFromContentBundle(ContentBundle bundle) {

        // A null bundle maps to a null entry, which getMessageBundles adds to the list as is.
        if (bundle == null) {
            return null;
        }

        Device2ServerBundle d2sBundle;
        // When a failed reason is present its id is sent; otherwise the FAILURE_NONE constant
        // stands in for it.
        if (bundle.getFailedReason() != null) {
            d2sBundle = new Device2ServerBundle(bundle.getId().toString(), bundle.getBundleState().getId(),
                    bundle.getFailedReason().getId());
        } else {
            d2sBundle = new Device2ServerBundle(bundle.getId().toString(), bundle.getBundleState().getId(),
                    ContentBundleFailedReason.FAILURE_NONE);
        }

        return d2sBundle;
    }
}
