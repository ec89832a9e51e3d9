package com.amazon.kor.demo.utilities;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.LinkedHashSet;

/*
 * Class used to scan media in a set of directories.
 * Usage example:
 *     private void scan(String path, MediaScanner.MediaScanListener mediaScanListener) {
 *          String[] scanDirs = new String[1];
 *          scanDirs[0] = path;
 *          MediaScanner.scanPaths(ScanMediaView.this, scanDirs, mediaScanListener);
 *     }
 *
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    /*
     * Interface used to notify the class that creates the MediaScanner of when the scan is
     * completed.
     */
    public interface MediaScanListener {
        void onScanFinish();
    }

    private MediaScanListener mListener = null;
    private MediaScannerConnection mMediaScannerConnection = null;
    private AbstractCollection<String> mScanPaths = null;

    /**
     * Private constructor. Use {@link #scanPaths} to create the MediaScanner object.
     * @param context the context to create the MediaScanner with
     * @param paths the paths to scan.
     * @param listener the callback to call once the scan is completed.
     */
    private MediaScanner(Context context, String paths[], MediaScanListener listener) {
        mListener = listener;

        mScanPaths = new LinkedHashSet<String>(Arrays.asList(paths));

        /* Connect to the media scanner service */
        mMediaScannerConnection = new MediaScannerConnection(context, this);
        mMediaScannerConnection.connect();
    }

    @Override
    /* Called when the connection to the scanner service is successful */
    public void onMediaScannerConnected() {

        /* Scan each of the paths */
        String[] paths = mScanPaths.toArray(new String[0]);
        for(String path : paths) {
            mMediaScannerConnection.scanFile(path, null);
        }
    }

    @Override
    /* Called when a path is finished scanning */
    public synchronized void onScanCompleted(String path, Uri uri) {
        mScanPaths.remove(path);

        /* When all paths are scanned, disconnect and notify listener */
        if (mScanPaths.isEmpty()) {
            mMediaScannerConnection.disconnect();
            mListener.onScanFinish();
        }
    }

    /**
     * Static method to help create MediaScanner classes. Starts the scanning process.
     * Make sure to use this static helper and not use the constructor directly to enforce
     * this life cycle.
     * @param context the context to create the MediaScanner with
     * @param paths the paths to scan.
     * @param listener the callback to call once the scan is completed.
     */
    static public void scanPaths(Context context, String[] paths, MediaScanListener listener) {
        new MediaScanner(context,
                         paths,
                         listener);
    }
}
