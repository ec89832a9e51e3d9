package com.amazon.kor.demo.utilities;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Helps with side loading content from a host computer to the target device
 */
public class SideLoadContentHelper {
    private static final String USB_MEDIA_TRANSFER_PROTOCOL_ENABLED = "usb_mtp_enabled";

    /**
     * Sets the USB mode, either Media device or Device, which is used for side loading content.
     *
     * Pass in true if you want to set the USB mode to Media device, false if you want USB mode to
     * be Device
     *
     * @param contentResolver - Content Resolver
     * @param enableMassStorage - true then it will be Media device
     */
    public static void setMassStorage(ContentResolver contentResolver, boolean enableMassStorage) {
        Settings.Global.putInt(contentResolver, USB_MEDIA_TRANSFER_PROTOCOL_ENABLED, enableMassStorage ? 1 : 0);
    }
}
