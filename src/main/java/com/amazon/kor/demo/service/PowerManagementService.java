package com.amazon.kor.demo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

/**
 * Keeps the screen of the demo from timing out while the pageflipper runs: each reset restarts the
 * screen's timeout, as a touch would. It needs the system's DEVICE_POWER permission.
 */
public class PowerManagementService extends Service {
    private static final String TAG = "RetailDemo:PowerManagementService";

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public PowerManagementService getService() {
            return PowerManagementService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void resetTimeout() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, TAG);
        wakeLock.acquire();
        wakeLock.release();
    }
}
