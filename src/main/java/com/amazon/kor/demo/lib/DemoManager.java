package com.amazon.kor.demo.lib;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.amazon.kor.demo.message.DemoManifestMessage;
import com.amazon.kor.demo.utilities.ChecksumValidationHelper;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.utilities.DemoManifestUtility;
import com.amazon.kor.demo.utilities.PathHelper;
import com.google.common.hash.Hashing;

import java.io.File;

/**
 * Answers whether the device is in demo mode, and whether its demo content is whole.
 */
public class DemoManager {
    private static final String TAG = "DemoManager";

    private final Context context;
    private final PathHelper pathHelper = new PathHelper();

    public DemoManager(Context context) {
        this.context = context;
    }

    /**
     * @return true if the demo mode flag that DemoFlagHelper writes is on
     */
    public boolean isDemo() {
        return Settings.Secure.getInt(context.getContentResolver(),
                DemoFlagHelper.ISDEMO_URI.getLastPathSegment(), 0) == 1;
    }

    /**
     * Checks that every demo zip the demo manifest lists is on the device with its checksum.
     */
    public VerificationResult verifyDemo() {
        DemoManifestMessage manifest = new DemoManifestUtility(pathHelper).getDemoManifest();
        boolean successful = manifest != null && manifest.getFiles() != null;
        if (successful) {
            for (DemoManifestMessage.DemoZip demoZip : manifest.getFiles()) {
                File file = new File(pathHelper.getFilesDir(), demoZip.getName());
                if (!new ChecksumValidationHelper(Hashing.md5(), file, demoZip.getChecksum()).isValid()) {
                    Log.w(TAG, "Demo content is missing or damaged: " + file);
                    successful = false;
                }
            }
        }
        return new VerificationResult(successful);
    }
}
