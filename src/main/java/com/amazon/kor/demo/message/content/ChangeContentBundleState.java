/*
 * Applies server-sent changes to content bundle states on the device. Each entry in the
 * Gson-exposed bundlesToChange collection pairs a bundle id with a state name.
 * handleMessage(Context) builds a ContentBundleDao from the context's content resolver and hands
 * it to the DAO overload, which can also be called directly. For each entry it takes a lock named
 * by the bundle id, loads the bundle, resolves the state name, and writes the bundle back with the
 * new state and its failure record cleared.
 */
package com.amazon.kor.demo.message.content;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.message.Server2DeviceAbstractMessage;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleFailedReason;
import com.amazon.kor.demo.model.ContentBundleState;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.amazon.kor.demo.utilities.NamedLock;
import com.google.gson.annotations.Expose;

import java.util.Collection;
import java.util.concurrent.locks.Lock;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class ChangeContentBundleState extends Server2DeviceAbstractMessage {

    private static final String TAG = "ChangeContentBundleState";
    private static final String topic = "TARDIS.CONTENT";

    @Expose
    private final String type = "change_bundle_state_message";
    @Expose
    private final Collection<ChangeBundleStateEntry> bundlesToChange;

    public ChangeContentBundleState(Collection<ChangeBundleStateEntry> bundlesToChange) {
        this.bundlesToChange = bundlesToChange;
    }

    /**
     * Lombok's generated equals calls canEqual on the other object, so a ChangeContentBundleState
     * only equals another instance of this class.
     */
    @Override
    public boolean canEqual(Object other) {
        return other instanceof ChangeContentBundleState;
    }

    @Override
    public void handleMessage(Context context) {
        Log.i(
                TAG,
                String.format(
                        "Handling message. MessageType='%s', MessageContent='%s'.",
                        this.getClass(), this));

        // Isolate relevant dependencies and allow handling of this message to be
        // tested independently.
        ContentResolver contentResolver = context.getContentResolver();
        ContentBundleDao contentBundleDao = new ContentBundleDao(contentResolver);
        handleMessage(contentBundleDao);
    }

    /**
     * A null collection does nothing. Entries are applied in the collection's iteration order. An
     * entry with a null id or state is logged and skipped, and the rest of the collection is still
     * processed.
     */
    public void handleMessage(ContentBundleDao contentBundleDao) {
        if (bundlesToChange != null) {
            for (ChangeBundleStateEntry entry : bundlesToChange) {
                String bundleId = entry.getBundleId();
                String bundleState = entry.getBundleState();

                if (bundleId == null) {
                    Log.w(TAG, String.format("Bundle id to change is null."));
                    continue;
                }

                if (bundleState == null) {
                    Log.w(
                            TAG,
                            String.format("Bundle state to change is null. BundleId='%s'.", bundleId));
                    continue;
                }

                // The lock is keyed by bundle id, so the whole read, modify and write of one
                // bundle happens while that id's lock is held. The finally block releases it even
                // if the DAO throws.
                Lock lock = NamedLock.getLock(bundleId);
                lock.lock();
                try {
                    handleBundleStateChange(contentBundleDao, bundleId, bundleState);
                } finally {
                    lock.unlock();
                }
            }
        }
    }

    /**
     * Both lookups run before either result is checked. A bundle that is absent or a state name
     * that does not resolve is logged, and the stored bundle is left unchanged.
     */
    private void handleBundleStateChange(
            ContentBundleDao contentBundleDao, String bundleId, String bundleState) {
        ContentBundle changeTarget = contentBundleDao.getContentBundle(bundleId);
        ContentBundleState targetState = contentBundleDao.getContentBundleState(bundleState);

        if (changeTarget == null) {
            Log.w(
                    TAG,
                    String.format("Bundle to change is absent on device. BundleId='%s'.", bundleId));
            return;
        }

        if (targetState == null) {
            Log.w(
                    TAG,
                    String.format(
                            "Failed to resolve target bundle state. BundleState='%s'.", bundleState));
            return;
        }

        handleBundleStateChange(contentBundleDao, changeTarget, targetState);
    }

    /**
     * The previous state is read before the bundle is mutated, so the log can show the transition.
     * Every change resets the failed-attempt count to 0 and the failed reason to NONE, whatever
     * the old and new states are.
     */
    private void handleBundleStateChange(
            ContentBundleDao contentBundleDao, ContentBundle bundle, ContentBundleState bundleState) {
        ContentBundleState previousState = bundle.getBundleState();

        bundle.setBundleState(bundleState);
        // Moving into one of the pre-processing states clears the bundle's content type.
        if (ContentBundleState.PRE_PROCESSING_STATES.contains(bundleState)) {
            bundle.setContentType(null);
        }
        bundle.setFailedAttempt(0);
        bundle.setFailedReason(ContentBundleFailedReason.NONE);

        // A failed update is only logged at info level. It is not retried, and the in-memory
        // bundle keeps the new values.
        if (!contentBundleDao.updateContentBundle(bundle)) {
            Log.i(
                    TAG,
                    String.format(
                            "Failed to commit bundle state change. BundleId='%s', PreviousState='%s', CurrentSate='%s'.",
                            bundle.getId(), previousState, bundle.getBundleState()));
        } else {
            Log.i(
                    TAG,
                    String.format(
                            "Successfully changed bundle state. BundleId='%s', PreviousState='%s', CurrentSate='%s'.",
                            bundle.getId(), previousState, bundle.getBundleState()));
        }
    }

    /**
     * Topic on which this message type is exchanged.
     */
    public static String getTopic() {
        return topic;
    }
}
