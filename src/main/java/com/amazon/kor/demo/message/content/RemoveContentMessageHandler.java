/*
 * Marks stored content bundles for deletion when the server sends a remove-content message. The
 * bytes are parsed into a RemoveContentManifest, and malformed JSON or a missing or empty id list
 * ends handling with no writes. Each id is looked up in the store, and ids with no row are skipped
 * silently. A bundle already in the "deleted" state only logs a warning, and any other bundle is
 * moved to "ready_to_delete" and saved.
 */
package com.amazon.kor.demo.message.content;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.message.AbstractMessage;
import com.amazon.kor.demo.message.IMessageHandler;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.google.gson.JsonParseException;

import lombok.NonNull;

public class RemoveContentMessageHandler implements IMessageHandler {

    private static final String TAG = "RemoveContentMessageHandler";

    @Override
    public void handleMessage(final @NonNull Context context, final @NonNull byte[] message) {
        Log.i(TAG, String.format("Received message: %s", new String(message)));

        RemoveContentManifest removeExpectedContent;

        try {
            removeExpectedContent = AbstractMessage.getMessage(RemoveContentManifest.class, message);
        } catch (JsonParseException e) {
            Log.e(TAG, String.format("Error parsing message( Malformed JSON )"), e);
            return;
        }


        if (removeExpectedContent == null || removeExpectedContent.getBundleIds() == null || removeExpectedContent.getBundleIds().size() == 0) {
            //KOR Drop any invalid message by default.
            return;
        }

        ContentResolver contentResolver = context.getContentResolver();
        ContentBundleDao contentBundleDao = new ContentBundleDao(contentResolver);

        for (String bundleId : removeExpectedContent.getBundleIds()) {

            ContentBundle contentBundle = contentBundleDao.getContentBundle(bundleId);

            if (contentBundle != null) {
                // Because of the null check, a bundle with no state is also marked
                // ready_to_delete. A bundle already in ready_to_delete is written again with the
                // same state, so duplicate ids or repeated messages end in the same result.
                if (contentBundle.getBundleState() != null && "deleted".equals(contentBundle.getBundleState().getId())) {

                    Log.w(TAG, String.format("Bundle %s is already removed", bundleId));

                } else {
                    //Mark the bundle as ready to delete.
                    contentBundle.setBundleState(contentBundleDao.getContentBundleState("ready_to_delete"));
                    contentBundleDao.updateContentBundle(contentBundle);
                }
            }
        }
    }
}
