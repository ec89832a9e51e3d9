package com.amazon.kor.demo.utilities;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.amazon.android.view.AmazonScreenModes;

/**
 * Helper class that collects static methods to assist with executing on an Activity in fullscreen.
 */
public class FullscreenHelper {

    public static final int FULLSCREEN_FLAGS =
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

    /**
     * Makes one instance of an window in fullscreen.
     * @param window
     */
    public static void makeFullscreen(Window window) {
        window.setFlags(FullscreenHelper.FULLSCREEN_FLAGS, FullscreenHelper.FULLSCREEN_FLAGS);
        // Keep the soft keyboard hidden
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Hide system software bar in immersive mode on OEM device.
     * @param view
     */
    public static void hideSoftkeyBar(View view) {
        AmazonScreenModes.setAmazonSystemUi(view, 1);
    }
}
