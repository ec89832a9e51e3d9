/*
 * Deletes the prebuilt demo content directory through ContentBundlePathHelper on the intent worker
 * thread, then logs how long the deletion took.
 */
package com.amazon.kor.demo.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.model.ContentBundlePathHelper;

import java.io.File;

public class DemoCleanupService extends IntentService {

    public static final String TAG = "DemoCleanupService";
    public DemoCleanupService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "Cleaning up demo contents");
        // System.nanoTime is monotonic, so the logged duration is not affected by wall-clock
        // changes during the delete.
        long startTime = System.nanoTime();
        ContentBundlePathHelper pathHelper = new ContentBundlePathHelper();
        File demoContentDir = pathHelper.getPreBuiltDemoDir();
        pathHelper.deleteFileOrFolder(demoContentDir);
        long estimatedTime = System.nanoTime() - startTime;
        Log.i(TAG, "Time required to remove the demo content = " + estimatedTime + " nano sec");
    }

}
