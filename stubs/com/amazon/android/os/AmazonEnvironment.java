/*
 * Stand-in for the device platform's environment API (no registry serves it): the secured storage
 * folder. The device's folder is not writable here, so it is a folder beside the external storage
 * that the app can write.
 */
package com.amazon.android.os;

import android.os.Environment;

import java.io.File;

public class AmazonEnvironment {
    public static File getSecuredStorageDirectory() {
        return new File(Environment.getExternalStorageDirectory().getParentFile(), "securedStorageLocation");
    }
}
