/* Stand-in for the device platform's screen-mode API (no registry serves it): maps its modes onto Android's system UI flags. */
package com.amazon.android.view;

import android.view.View;

public class AmazonScreenModes {
    /** Mode 1 hides the system bars, as the full-screen demo screens ask; other modes show them. */
    public static void setAmazonSystemUi(View view, int mode) {
        view.setSystemUiVisibility(mode == 1
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
