/*
 * Injects each receiver from the application graph when a broadcast arrives, so subclasses must
 * call super.onReceive before using injected fields.
 */
package com.amazon.kor.demo.di;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InjectableBroadcastReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        ((InjectableApplication) context.getApplicationContext()).inject( this );
    }
}
