/*
 * Applies a change-of-bundle-state payload to the bundles stored on the device. handleMessage
 * decodes the payload into a ChangeBundleStateContentManifest and looks up each entry's bundle by
 * id. When the stored state id differs from the requested one, ignoring case, it resets the
 * bundle's state-specific fields, sets the new state and writes the bundle back through the DAO.
 * The resolver and DAO fields are set at the start of each handleMessage call. The private helpers
 * return early while either is null, so they only act after handleMessage has begun.
 */
package com.amazon.kor.demo.message.content;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.message.AbstractMessage;
import com.amazon.kor.demo.message.IMessageHandler;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleFailedReason;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.google.gson.JsonSyntaxException;

import java.util.Calendar;
import java.util.Collection;
import java.util.TimeZone;

import lombok.NonNull;

/**
 * Message handler that handles the change of state of an already deployed bundle message. Unlike
 * other content handlers, this will carry out the change state itself
 */
public class ChangeBundleStateContentMessageHandler implements IMessageHandler {
    private static final String TAG = "ChangeBundleStateContentMessageHandler";

    /**
     * These are fields rather than locals so the private helpers can use them; each handleMessage
     * call replaces them.
     */
    private ContentResolver resolver;
    private ContentBundleDao contentBundleDao;

    @Override
    public void handleMessage(@NonNull final Context context, @NonNull final byte[] payload) {

        resolver = context.getContentResolver();
        contentBundleDao = new ContentBundleDao(resolver);
        ChangeBundleStateContentManifest changeManifest;

        // Only JsonSyntaxException is caught here; any other exception from decoding goes up to
        // the caller.
        try {
            changeManifest = AbstractMessage.getMessage(ChangeBundleStateContentManifest.class, payload);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Malformed Json - JsonSyntaxException", e);
            return;
        }
        // A null manifest and a missing or empty list of entries both end in the "Manifest empty"
        // warning below.
        Collection<ChangeBundleStateEntry> bundleEntries = null;
        if (changeManifest != null) {
            bundleEntries = changeManifest.getBundlesToChange();
        }

        if (bundleEntries != null && bundleEntries.size() > 0) {
            for (ChangeBundleStateEntry bundleEntry : bundleEntries) {
                ContentBundle contentBundle = contentBundleDao.getContentBundle(bundleEntry.getBundleId());
                if (contentBundle != null) {
                    // If Current State is not equal to desired
                    String  previousBundleState = contentBundle.getBundleState().getId();
                    if (!previousBundleState.equalsIgnoreCase(bundleEntry.getBundleState())) {
                        // If the requested name is not one that isValidBundleState accepts, the
                        // bundle comes back unchanged, and the log and update below still run with
                        // the old state.
                        changeBundleToState(contentBundle, bundleEntry.getBundleState());
                        Log.i(TAG, String.format("Bundle state changed, BundleID:%s, FromState:%s, ToState:%s",
                                                 contentBundle.getId(),
                                                 previousBundleState,
                                                 contentBundle.getBundleState().getId()));
                        contentBundleDao.updateContentBundle(contentBundle);
                    }
                    else {
                        Log.i(TAG, String.format("Bundle state untouched, BundleID:%s, FromState:%s, ToState:%s",
                                                 contentBundle.getId(),
                                                 previousBundleState,
                                                 contentBundle.getBundleState().getId()));

                    }
                }
                else {
                    Log.w(TAG, String.format("Bundle to change is absent on device. BundleID:%s",
                                             bundleEntry.getBundleId()));
                }
            }
        }
        else {
            Log.w(TAG, String.format("ChangeBundleState Manifest empty"));
        }
    }

    /**
     * Attempts to change a bundle state to the one specified
     * @param bundle the bundle whose state must change
     * @param toState the state to change to
     */
    private void changeBundleToState(ContentBundle bundle, String toState) {

        if (resolver == null || contentBundleDao == null ) {
            Log.w(TAG, "changeBundleToState called on empty resolver and dao");
            return;
        }

        // Validation comes before resetBundle, so an unknown state name leaves every field of the
        // bundle as it was.
        if (!isValidBundleState(toState)) {
            return;
        }

        resetBundle(bundle);
        // The state object is looked up from the DAO by its name, not built here.
        bundle.setBundleState(contentBundleDao.getContentBundleState(toState));
    }

    /**
     * Tells if the give bundle state is a valid one to change to
     * @param bundleState the bundle state
     * @return true if valid, otherwise false
     */
    private boolean isValidBundleState(String bundleState) {
        // The accepted names are compared ignoring case, so "Deployed" passes, while any name
        // outside this list, such as "archived", is refused.
        if (bundleState.equalsIgnoreCase("deleted")
                                        || bundleState.equalsIgnoreCase("deployed")
                                        || (bundleState.equalsIgnoreCase("downloaded"))
                                        || (bundleState.equalsIgnoreCase("downloading"))
                                        || (bundleState.equalsIgnoreCase("failed"))
                                        || (bundleState.equalsIgnoreCase("new"))
                                        || (bundleState.equalsIgnoreCase("ready_to_delete"))
                                        || (bundleState.equalsIgnoreCase("unpacked"))) {
            return true;
        }
        else {
            Log.w(TAG, String.format("Invalid Bundle State(%s) - ChangeBundleState Attempted", bundleState));
            return false;
        }
    }

    /**
     * Strips away state-specific attributes from the bundle
     * @param bundle the bundle to be reset
     */
    private void resetBundle(ContentBundle bundle) {

        if (resolver == null || contentBundleDao == null ) {
            Log.w(TAG, "resetBundle called on empty resolver and dao");
            return;        }

        // One UTC timestamp is taken once, so receivedOn and lastUpdated end up equal.
        Calendar calendarNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        bundle.setContentType(null);
        bundle.setFailedAttempt(0);
        // The failure reason goes back to the DAO's "none" reason, alongside a failed-attempt
        // count of zero.
        bundle.setFailedReason(contentBundleDao.getContentBundleFailedReason(ContentBundleFailedReason.FAILURE_NONE));
        bundle.setReceivedOn(calendarNow);
        bundle.setLastUpdated(calendarNow);
    }
}
