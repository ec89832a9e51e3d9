/*
 * Wraps one partial wake lock, which keeps the CPU, not the screen, awake.
 */
package com.amazon.kor.demo.utilities;

import android.content.Context;
import android.os.PowerManager;

import javax.inject.Inject;

/**
 * Keeps the device awake between acquire and release.
 */
public class WakeLockDelegate {
    private static final String TAG = "RetailDemo:WakeLockDelegate";

    private final PowerManager.WakeLock wakeLock;

    @Inject
    public WakeLockDelegate(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // Not reference counted, so one release frees the lock however many times acquire ran.
        wakeLock.setReferenceCounted(false);
    }

    public void acquire() {
        wakeLock.acquire();
    }

    public void release() {
        // Skipped when the lock isn't held, so release may be called at any time.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
