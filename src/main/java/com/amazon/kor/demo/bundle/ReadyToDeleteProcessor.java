/*
 * Removes a bundle's root folder from storage and moves the bundle to "deleted"; a folder that is
 * null or absent counts as already removed.
 */
package com.amazon.kor.demo.bundle;

import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleFailedReason;

import java.io.File;

public class ReadyToDeleteProcessor
    extends AbstractProcessor {

    private static final String TAG = "ReadyToDeleteProcessor";

    public ReadyToDeleteProcessor(Context context,
                                  ContentBundle bundle,
                                  Callback callback) {
        super(context, bundle, callback);
    }

    protected void process() {
        File folder;

        // Remove the bundle's folder from storage
        folder = pathHelper.getBundleRoot(bundle);

        if (folder != null && folder.exists()) {
            if (!pathHelper.deleteFileOrFolder(folder)) {
                Log.e(TAG, "Unable to delete the directory for bundle: " + bundle.getId());
                // Retryable: from a count of 0, the first five failures only raise the attempt
                // count and keep the current state, and the sixth marks the bundle failed.
                failure(ContentBundleFailedReason.FAILURE_REMOVING, true);
            } else {
                // Let the provider know we are done
                success("deleted");
            }
        } else {
            // Nothing on disk: the bundle is already gone
            success("deleted");
        }
    }

}
