package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class ScreenStateBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ScreenStateBroadcastReceiver";

    private ScreenStateChangeListener screenChangeListener = null;

    /**
     * Gets a filter for {@link Intent}s related to the Screen being turned off.
     *
     * @return An intent filter. Never null.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        
        return filter;
    }

    /**
     * Register the ScreenStateChangeListener passed as argument.
     * 
     * @param context The context in which to register the receiver.
     * @param onScreenChangeListener The listener to respond to screen change
     *            event.
     * @return this class
     */
    public ScreenStateBroadcastReceiver registerScreenStateChangeListener(
                    Context context, ScreenStateChangeListener onScreenChangeListener) {
        if ((screenChangeListener == null) && context != null && onScreenChangeListener != null) {
            screenChangeListener = onScreenChangeListener;
            context.registerReceiver(this, getIntentFilter());
        } else {
            Log.w(TAG, "Ignoring register screen state change listener.");
        }
        return this;
    }

    /**
     * Unregister the currently registered ScreenStateChangeListener.
     * 
     * @param context The context is which to unregister the receiver from.
     */
    public void unregisterScreenStateChangeListener(Context context) {
        if (screenChangeListener != null && context != null) {
            context.unregisterReceiver(this);
            screenChangeListener = null;
        }
    }

    public ScreenStateChangeListener getScreenStateChangeListener() {
        return screenChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null) {
            String intentAction = intent.getAction();

            if (screenChangeListener == null) {
                // No listener registered
                return;
            }

            if (intentAction.equals(Intent.ACTION_SCREEN_OFF)) {
                Log.i(TAG, "Received screen off intent");
                screenChangeListener.onScreenOff(context);
            }
        }
    }

    public interface ScreenStateChangeListener {
        public void onScreenOff(Context context);
    }

}
