/*
 * Turns an incoming server message that lists expected content bundles into rows in the
 * content-bundle store. handleMessage parses the JSON bytes into an ExpectedContentManifest and
 * drops a malformed message, or one with no bundles, without writing anything. handleBundles
 * builds one DAO and reads the app version once, then passes them to handleIndividualBundle for
 * each bundle in turn. A bundle that fails the minimum-version or locale check is logged, counted
 * in metrics and skipped, and the other bundles still run. An accepted bundle either refreshes its
 * existing row or is inserted as a new row in the "new" state with no recorded failure.
 */
package com.amazon.kor.demo.message.content;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.exception.IncompatibleException;
import com.amazon.kor.demo.message.AbstractMessage;
import com.amazon.kor.demo.message.IMessageHandler;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleFailedReason;
import com.amazon.kor.demo.model.ContentBundleState;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.amazon.kor.demo.utilities.MetricsUtility;
import com.amazon.kor.demo.utilities.VersionUtility;
import com.google.gson.JsonParseException;

import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;

import lombok.NonNull;

public class ExpectedContentMessageHandler implements IMessageHandler {

    private static final String TAG = "ExpectedContentMessageHandler";
    /**
     * Value the failed-attempt count is reset to when a deleted bundle is brought back to the
     * "new" state.
     */
    private static final Integer failedAttempt = 0;

    @Override
    public void handleMessage(final @NonNull Context context, final @NonNull byte[] message) {
        Log.i(TAG, String.format("Received message: %s", new String(message)));

        ExpectedContentManifest expectedContent;

        try {
            // A JsonParseException here ends handling of the whole message, so none of its bundles
            // are stored.
            expectedContent = AbstractMessage.getMessage(ExpectedContentManifest.class, message);
        } catch (JsonParseException e) {
            Log.e(TAG, String.format("Error parsing message( Malformed JSON )"), e);
            return;
        }
        if (expectedContent == null || expectedContent.getBundles() == null || expectedContent.getBundles().size() == 0) {
            //KOR Drop any invalid message by default.
            return;
        }


        handleBundles(context, expectedContent.getBundles());
    }

    /**
     * The DAO and the app version are created once per message and shared by every bundle, so a
     * message with ten bundles reads the installed version once rather than ten times.
     */
    private void handleBundles(Context context, Collection<Server2DeviceBundle> bundleList){
        ContentResolver contentResolver = context.getContentResolver();
        ContentBundleDao contentBundleDao = new ContentBundleDao(contentResolver);
        VersionUtility versionUtility = new VersionUtility(context);
        String tardisAppVersion = versionUtility.getAppVersion();

        for (Server2DeviceBundle b : bundleList) {
            handleIndividualBundle(context, contentBundleDao, b, versionUtility, tardisAppVersion);
        }
    }

    private void handleIndividualBundle(Context context, ContentBundleDao contentBundleDao, Server2DeviceBundle b, VersionUtility versionUtility, String tardisAppVersion){
        try {
            // Both checks reject by throwing IncompatibleException, and the version check runs
            // first: if it throws, the locale check is never reached and only the version message
            // is logged.
            versionUtility.checkMinimumVersion(tardisAppVersion, b.getMinimumAppVersion());
            checkCompatibleLocales(b.getCompatibleLocales());
        } catch (IncompatibleException e) {
            Log.e(TAG, String.format("%s for bundle id  %s", e.getMessage(), b.getId()), e);
            // Each rejected bundle adds 1.0 to the IncompatibleBundleError counter and returns
            // from this method only, so the caller's loop goes on to the next bundle.
            new MetricsUtility(context).addAndRecordCounter(TAG, "IncompatibleBundleError", 1.0);
            return;
        }


        // The server's bundle id is the lookup key: a bundle that is already stored is updated in
        // place, and otherwise a new row is inserted.
        ContentBundle contentBundle = contentBundleDao.getContentBundle(b.getId());
        if (contentBundle != null) {

            // Fields are changed on the in-memory object first, and nothing reaches storage until
            // updateContentBundle on the next line.
            updateContentBundleFromServer2DeviceBundle(contentBundleDao, contentBundle, b);
            contentBundleDao.updateContentBundle(contentBundle);

        } else {
            Log.i(TAG, String.format("New Bundle. Need to download content bundle from %s", b.getUrl()));
            contentBundleDao.insertContentBundle(getNewContentBundleFromServer2DeviceBundle(contentBundleDao, b));
        }
    }

    /**
     * Copies the checksum, both sizes and the URL from the server bundle and stamps the received
     * and last-updated times with the same UTC instant. A bundle in the "deleted" or
     * "ready_to_delete" state is also reset to "new" with no download id, no content type, zero
     * failed attempts and the no-failure reason, so it is fetched again. A bundle in any other
     * state keeps its download id and failure count.
     */
    private void updateContentBundleFromServer2DeviceBundle(ContentBundleDao contentBundleDao, ContentBundle contentBundle, Server2DeviceBundle b) {
        Calendar calendarNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        ContentBundleState bundleStateNew = contentBundleDao.getContentBundleState("new");
        ContentBundleFailedReason failedReasonNone = contentBundleDao.getContentBundleFailedReason(ContentBundleFailedReason.FAILURE_NONE);
        String bundleState = contentBundle.getBundleState().getId();
        if (bundleState.equals("deleted") || bundleState.equals("ready_to_delete")) {
            Log.i(TAG, String.format("Old bundle. Need to redownload content bundle from %s", b.getUrl()));
            contentBundle.setDownloadId(null);
            contentBundle.setBundleState(bundleStateNew);
            contentBundle.setContentType(null);
            contentBundle.setFailedAttempt(failedAttempt);
            contentBundle.setFailedReason(failedReasonNone);
        }
        contentBundle.setChecksum(b.getChecksum());
        contentBundle.setUncompressedSize(b.getUncompressedSize());
        contentBundle.setCompressedSize(b.getCompressedSize());
        contentBundle.setUrl(b.getUrl());
        contentBundle.setReceivedOn(calendarNow);
        contentBundle.setLastUpdated(calendarNow);
    }

    /**
     * Builds an unsaved ContentBundle in the "new" state with zero failed attempts and the
     * no-failure reason. Two constructor arguments are passed as null, and the same UTC Calendar
     * is used for both timestamps.
     */
    private ContentBundle getNewContentBundleFromServer2DeviceBundle(ContentBundleDao contentBundleDao, Server2DeviceBundle sb) {
        Calendar calendarNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        ContentBundleState bundleStateNew = contentBundleDao.getContentBundleState("new");
        ContentBundleFailedReason failedReasonNone = contentBundleDao.getContentBundleFailedReason(ContentBundleFailedReason.FAILURE_NONE);
        Integer failedAttempt = 0;
        ContentBundle newContentBundle = new ContentBundle(
                sb.getId(),
                bundleStateNew,
                null,
                sb.getCompressedSize(),
                sb.getUncompressedSize(),
                failedAttempt,
                failedReasonNone,
                sb.getUrl(),
                sb.getChecksum(),
                null,
                calendarNow,
                calendarNow
        );
        return newContentBundle;
    }

    /**
     * Passes only if the device's default Locale string, such as "en_US", appears exactly in the
     * bundle's list. A null or empty list counts as incompatible, so such a bundle is always
     * rejected. When the method returns normally it returns 0.
     */
    private int checkCompatibleLocales(Collection<String> compatibleLocales) throws IncompatibleException {

        Locale curLocale = Locale.getDefault();
        if (compatibleLocales == null || compatibleLocales.size() == 0 || !compatibleLocales.contains(curLocale.toString()))
            throw new IncompatibleException(String.format("Incompatible Locale: Device Locale = %s",curLocale.toString()));
        else return 0;
    }
}
