/*
 * On the ship-mode broadcast, clears the out-of-box audit flag and enables the
 * FirstRunActivationStarterActivity component again. Both helpers are filled in by the injection
 * adapter and are null until then. The parent's onReceive runs before either helper is used.
 */
package com.amazon.kor.demo.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.activity.FirstRunActivationStarterActivity;
import com.amazon.kor.demo.di.InjectableBroadcastReceiver;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.utilities.PackageManagerUtility;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Re-enables the demo components when the device enters ship mode.
 */
@Singleton
public class ShipModeReceiver extends InjectableBroadcastReceiver {
	private static final String TAG = ShipModeReceiver.class.getSimpleName();
	@Inject
	DemoFlagHelper demoFlagHelper;
	@Inject
	PackageManagerUtility packageManagerUtility;

	public ShipModeReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		Log.i(TAG, "Entering shipmode, re-enabling demo components.");
		// Both calls run on every broadcast without first checking the current flag or component
		// state.
		demoFlagHelper.setOutOfBoxAudit(false);
		packageManagerUtility.enableComponent(FirstRunActivationStarterActivity.class);
	}
}
