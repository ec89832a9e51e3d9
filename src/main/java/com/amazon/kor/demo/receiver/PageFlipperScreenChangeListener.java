package com.amazon.kor.demo.receiver;

import android.content.Context;

import com.amazon.kor.demo.pageflipper.PageflipperActivity;

/**
 * This implementation of ScreenStateChangeListener is aimed for Pageflipper project
 * On Screen Change, it will check if the device is in demo mode before starting pageflipper.
 */
public class PageFlipperScreenChangeListener implements
                ScreenStateBroadcastReceiver.ScreenStateChangeListener {

    @Override
    public void onScreenOff(final Context context) {
        new AsyncDemoManagerTask(context) {

            @Override
            protected void onPostExecute(Void none) {
                if (isDemo()) {
                    PageflipperActivity.start(context);
                }
            }
        }.execute();
    }
}
