package com.amazon.kor.demo.utilities;

import android.util.Log;

import com.amazon.kor.demo.message.DemoManifestMessage;
import com.amazon.kor.demo.message.MessageFactory;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Reads the demo manifest, the demo.json that says how the device demonstrates.
 */
public class DemoManifestUtility {
    private static final String TAG = DemoManifestUtility.class.getSimpleName();

    private final PathHelper pathHelper;

    @Inject
    public DemoManifestUtility(PathHelper pathHelper) {
        this.pathHelper = pathHelper;
    }

    /**
     * @return true if there is a demo manifest to read: a demo.json that doesn't parse counts as none
     */
    public boolean exists() {
        return getDemoManifest() != null;
    }

    /**
     * @return the demo manifest, or null when it is missing or can't be read
     */
    public DemoManifestMessage getDemoManifest() {
        try {
            return MessageFactory.getMessage(DemoManifestMessage.class, pathHelper.getManifestFile());
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Unable to read the demo manifest", e);
            return null;
        }
    }

    /**
     * @return true if the manifest reads and names the demo zips, each with its checksum
     */
    public boolean isProperlyConfigured() {
        DemoManifestMessage manifest = getDemoManifest();
        if (manifest == null || manifest.getFiles() == null || manifest.getFiles().isEmpty()) {
            return false;
        }
        for (DemoManifestMessage.DemoZip demoZip : manifest.getFiles()) {
            if (demoZip == null || demoZip.getName() == null || demoZip.getChecksum() == null) {
                return false;
            }
        }
        return true;
    }
}
