/*
 * Gathers file paths from a single "PATH" extra and a "PATHS" array extra and passes them all to
 * MediaScanner in one call. The service stops itself when the scanner reports that the scan
 * finished.
 */
package com.amazon.kor.demo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amazon.kor.demo.utilities.MediaScanner;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MediaScannerService extends Service {

    private static final String TAG = "MediaScannerIntentService";

    private static final String EXTRA_PATH = "PATH";
    private static final String EXTRA_PATHS = "PATHS";

    private MediaScanner.MediaScanListener mMediaScanListener = new MediaScanner.MediaScanListener() {
        @Override
        public void onScanFinish() {
            // stopSelf without a start id ends the service as a whole, regardless of how many
            // start commands it has received.
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<String> scanPaths = new LinkedList<>();
        // Both extras may be present; the single path is queued first, followed by the array
        // entries in their order.
        if (intent.getStringExtra(EXTRA_PATH) != null) {
            scanPaths.add(intent.getStringExtra(EXTRA_PATH));
        }
        if (intent.getStringArrayExtra(EXTRA_PATHS) != null) {
            scanPaths.addAll(Arrays.asList(intent.getStringArrayExtra(EXTRA_PATHS)));
        }
        if (scanPaths.isEmpty()) {
            Log.e(TAG, "MediaScannerIntentService called with no supported extras.");
        } else {
            MediaScanner.scanPaths(this, scanPaths.toArray(new String[0]), mMediaScanListener);
        }
        // START_REDELIVER_INTENT makes the system restart the service with this same intent if it
        // is killed before stopping itself.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
