/*
 * Screen for factory activation. FactoryActivationService launches it twice: first with no extras,
 * while verification runs, and again with EXTRA_COMPLETE plus the outcome. onStart reads those
 * extras and either enables the ship-mode button or shows a red failure message. Pressing the
 * button marks the demo acknowledged and broadcasts the ship-mode intent from IntentProvider.
 */
package com.amazon.kor.demo.factory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.activity.IntentProvider;
import com.amazon.kor.demo.di.InjectableActivity;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.utilities.FullscreenHelper;

import javax.inject.Inject;

public class FactoryActivationActivity extends InjectableActivity {
	private final String TAG = FactoryActivationActivity.class.getSimpleName();

	/**
	 * Extra keys shared with FactoryActivationService, which writes them in
	 * startFactoryActivationActivity.
	 */
	public static final String EXTRA_FAIL_MESSAGE = "failMessage";
	public static final String EXTRA_READY_TO_SHIP = "readyToShip";
	public static final String EXTRA_COMPLETE = "complete";

	@Inject FullscreenHelper fullscreenHelper;
	@Inject DemoFlagHelper demoFlagHelper;
	@Inject IntentProvider intentProvider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fullscreenHelper.makeFullscreen(getWindow());

		// The layout must be set before any findViewById call, or the lookups return null.
		setContentView(R.layout.demo_ship_mode);

		findViewById(R.id.ship_mode_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "entering ship mode");

				// Sets the flag that the service clears at the start of each activation run.
				demoFlagHelper.setDemoAcknowledged(true);
				// Disabling the button keeps repeated taps from sending the ship-mode broadcast
				// more than once.
				findViewById(R.id.ship_mode_button).setEnabled(false);
				((TextView) findViewById(R.id.textView)).setText(R.string.factory_activation_entering_ship_mode);
				sendBroadcast(intentProvider.getShipModeIntent());
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		Intent intent = getIntent();

		// On the first launch there are no extras, so the screen stays in its in-progress state.
		if(intent != null && intent.hasExtra(EXTRA_COMPLETE)) {
			TextView messageView = (TextView) findViewById(R.id.textView);

			boolean readyToShip = intent.getBooleanExtra(EXTRA_READY_TO_SHIP, false);
			// If the fail message is missing, the message defaults to the manifest failure string.
			int failMessage = intent.getIntExtra(EXTRA_FAIL_MESSAGE, R.string.factory_activation_fail_manifest);

			findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);

			if(readyToShip) {
				messageView.setText(R.string.factory_activation_complete);
				// The button is enabled only on a successful run.
				findViewById(R.id.ship_mode_button).setEnabled(true);
			} else {
				messageView.setTextColor(Color.RED);
				messageView.setText(failMessage);
			}
		}
	}
}
