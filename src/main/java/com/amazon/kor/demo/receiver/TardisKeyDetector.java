/*
 * Tracks whether a storage volume holding the tardis key config file is mounted. Once
 * registerReceiver has run, each media broadcast with a file path is checked. A mount whose path
 * has the config file, as located by PathHelper, records that path; an unmount, removal, bad
 * removal or eject of that same path clears it. Callers read the result through
 * getTardisKeyMountPath and isAttached, which report nothing attached before registration or until
 * such a mount is seen.
 */
package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;

import com.amazon.kor.demo.utilities.PathHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Detector for the presence of a tardis key
 */
@Singleton
public class TardisKeyDetector extends BroadcastReceiver {
    private static final String TAG = TardisKeyDetector.class.getSimpleName();
    /**
     * Holds one path only: a later qualifying mount overwrites it, so removing the earlier volume
     * no longer clears the state.
     */
    private String tardisKeyMountPath = null;
    private PathHelper pathHelper;

    @Inject
    public TardisKeyDetector(PathHelper pathHelper) {
        this.pathHelper = pathHelper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        if (data == null) {
            Log.d(TAG, "Intent data is null");
        } else {
            Log.i(TAG, "action : " + action + " path :"+ data.getPath());
            if (data.getPath() != null) {
                if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                    //check if tardis key is inserted
                    if (pathHelper.getTardisKeyConfigFile(data.getPath()).exists()) {
                        tardisKeyMountPath = data.getPath();
                    }
                } else if(Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
                        || Intent.ACTION_MEDIA_REMOVED.equals(action)
                        || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)
                        || Intent.ACTION_MEDIA_EJECT.equals(action)){
                    // Compared by exact path string, so only the recorded volume clears it; e.g.
                    // after /mnt/a is recorded, an eject of /mnt/b leaves /mnt/a in place.
                    if(data.getPath().equals(tardisKeyMountPath)){
                        tardisKeyMountPath= null;
                    }
                }
            }
        }
    }

    public void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file data URI, and a filter without a data scheme would not
        // match intents that have data.
        intentFilter.addDataScheme("file");
        context.registerReceiver(this, intentFilter);
    }

    public String getTardisKeyMountPath() {
        return tardisKeyMountPath;
    }

    public boolean isAttached() {
        return tardisKeyMountPath != null;
    }
}
