/*
 * Starts FactoryActivationService each time it receives a broadcast, after the superclass's
 * onReceive handling has run.
 */
package com.amazon.kor.demo.factory;

import android.content.Context;
import android.content.Intent;

import com.amazon.kor.demo.di.InjectableBroadcastReceiver;

public class FactoryActivationBroadcastReceiver extends InjectableBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		Intent factoryActivationIntent = new Intent(context, FactoryActivationService.class);

		context.startService(factoryActivationIntent);
	}
}
