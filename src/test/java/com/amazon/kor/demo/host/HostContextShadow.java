package com.amazon.kor.demo.host;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.amazon.android.app.AmazonDownloadManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's system services, as the tablet has them: the platform's download service is handed
 * out under "amazon_download", and the battery's state is known. Registered for every test in
 * robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostContextShadow extends ShadowContextImpl {
    @Implementation
    @Override
    protected Object getSystemService(String name) {
        if ("amazon_download".equals(name)) {
            Context application = RuntimeEnvironment.getApplication();
            return new AmazonDownloadManager(application);
        }
        return super.getSystemService(name);
    }

    /** The device's battery state is always known, as Android keeps it in a sticky broadcast. */
    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (filter.hasAction(Intent.ACTION_BATTERY_CHANGED)) {
            super.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        }
        return super.registerReceiver(receiver, filter);
    }
}
