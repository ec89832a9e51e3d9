/*
 * Holds the PowerManagementService that a bind hands back, from connection until disconnection;
 * the binder it receives must be the service's LocalBinder, or the cast throws.
 */
package com.amazon.kor.demo.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The pageflipper's connection to PowerManagementService.
 */
public class PowerManagementServiceConnection implements ServiceConnection {
    private PowerManagementService service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((PowerManagementService.LocalBinder) binder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /**
     * False before the first connection and after the service disconnects, when getService returns
     * null.
     */
    public boolean isBound() {
        return service != null;
    }

    public PowerManagementService getService() {
        return service;
    }
}
