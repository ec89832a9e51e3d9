/*
 * On the remove-content broadcast, starts DemoCleanupService only when ZipUtility reports prebuilt
 * content present; otherwise it only logs. zipUtility is not set by the constructor and stays null
 * until its injection adapter fills it in.
 */
package com.amazon.kor.demo.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.di.InjectableBroadcastReceiver;
import com.amazon.kor.demo.service.DemoCleanupService;
import com.amazon.kor.demo.utilities.ZipUtility;

import javax.inject.Inject;

/**
 * Starts the clean up of the demo content when prebuilt content is present.
 */
public class RemoveDemoContentActionReceiver extends InjectableBroadcastReceiver {
	private static final String TAG = RemoveDemoContentActionReceiver.class.getSimpleName();
	@Inject
	ZipUtility zipUtility;

	public RemoveDemoContentActionReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The parent's onReceive runs before zipUtility is read.
		super.onReceive(context, intent);
		Log.i(TAG, "Remove content intent received.");
		if (zipUtility.isPrebuiltContentPresent()) {
			// start service
			Log.i(TAG, "Starting the demo clean up service.");
			Intent service = new Intent(context, DemoCleanupService.class);
			// An explicit intent naming the service class; the cleanup itself happens in that
			// service, not in this receiver.
			context.startService(service);
		}
	}
}
