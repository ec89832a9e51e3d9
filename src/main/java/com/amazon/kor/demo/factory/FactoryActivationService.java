/*
 * Runs the factory activation check in the background and reports the outcome to
 * FactoryActivationActivity. onStartCommand takes a wake lock, enables the activity component,
 * shows the activity in its progress state and starts a DemoActivationTask. The task clears the
 * acknowledged flag, requests device admin, checks the demo manifest and verifies the demo
 * content. On the main thread it then either launches the activity with a failure Result, or
 * starts a content reset whose completion callback launches the activity with
 * VERIFIED_OKAY_RESULT. Result carries a ready flag and a string resource id, and these become the
 * activity's intent extras.
 */
package com.amazon.kor.demo.factory;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.behavior.DemoBehavior;
import com.amazon.kor.demo.di.InjectableService;
import com.amazon.kor.demo.lib.DemoManager;
import com.amazon.kor.demo.lib.VerificationResult;
import com.amazon.kor.demo.reset.ResetInitializer;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.utilities.DemoManifestUtility;
import com.amazon.kor.demo.utilities.DeviceAdministratorHelper;
import com.amazon.kor.demo.utilities.PackageManagerUtility;
import com.amazon.kor.demo.utilities.WakeLockDelegate;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class FactoryActivationService extends InjectableService {

	private final String TAG = FactoryActivationService.class.getSimpleName();

	/**
	 * The success outcome is shared by the task and the reset callback. Its fail message of 0 is
	 * never displayed, because the activity shows the fail message only when readyToShip is false.
	 */
	public final Result VERIFIED_OKAY_RESULT = new Result(true, 0);

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	/**
	 * Outcome of one activation run: whether the device is ready to ship, and the string resource
	 * id of the failure text.
	 */
	class Result {
		private boolean readyToShip;
		private int failMessage;

		public Result(boolean readyToShip, int failMessage) {
			this.readyToShip = readyToShip;
			this.failMessage = failMessage;
		}

		public boolean isReadyToShip() {
			return this.readyToShip;
		}

		public int getFailMessage() {
			return this.failMessage;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) return true;
			if (!(o instanceof Result)) return false;
			Result other = (Result) o;
			// The canEqual check lets a subclass refuse equality with a plain Result, which keeps
			// equals symmetric.
			if (!other.canEqual(this)) return false;
			if (this.isReadyToShip() != other.isReadyToShip()) return false;
			if (this.getFailMessage() != other.getFailMessage()) return false;
			return true;
		}

		protected boolean canEqual(Object other) {
			return other instanceof Result;
		}

		@Override
		public int hashCode() {
			int PRIME = 59;
			int result = 1;
			// The ready flag contributes 79 or 97. For example, readyToShip true with failMessage
			// 0 gives (1*59+79)*59+0 = 8142.
			result = result * PRIME + (this.isReadyToShip() ? 79 : 97);
			result = result * PRIME + this.getFailMessage();
			return result;
		}

		public void setFailMessage(int failMessage) {
			this.failMessage = failMessage;
		}

		public void setReadyToShip(boolean readyToShip) {
			this.readyToShip = readyToShip;
		}

		public String toString() {
			return "FactoryActivationService.Result(readyToShip=" + this.isReadyToShip() + ", failMessage=" + this.getFailMessage() + ")";
		}
	}

	@Inject DemoFlagHelper demoFlagHelper;
	@Inject DeviceAdministratorHelper deviceAdministratorHelper;
	@Inject PackageManagerUtility packageManagerUtility;
	@Inject WakeLockDelegate wakeLockDelegate;
	@Inject DemoManifestUtility demoManifestUtility;
	@Inject DemoManager demoManager;
	@Inject DemoBehavior demoBehavior;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The wake lock keeps the CPU running during the background verification and the reset.
		wakeLockDelegate.acquire();

		// The activity component is enabled before it is started, because starting a disabled
		// activity fails.
		packageManagerUtility.enableComponent(FactoryActivationActivity.class);

		// A null result adds no extras, so the activity shows its in-progress state.
		startFactoryActivationActivity(null);

		// An AsyncTask runs only once, so each start runs a new one.
		new DemoActivationTask().execute();

		// START_STICKY has the system restart the service after it is killed. onStartCommand
		// ignores its intent, so a restart with a null intent simply reruns the whole flow.
		return START_STICKY;
	}

	/**
	 * Runs the blocking checks off the main thread. onPostExecute then acts on the outcome on the
	 * main thread.
	 */
	class DemoActivationTask extends AsyncTask<Void, Void, Result> {
		@Override
		protected Result doInBackground(Void... params) {

			// The flag is cleared at the start of each run, so only a later ship-mode tap in the
			// activity sets it again.
			demoFlagHelper.setDemoAcknowledged(false);

			deviceAdministratorHelper.requestDeviceAdmin();

			try {
				// This pause gives the device admin request time before the checks begin. An
				// interrupt is only logged, and the checks still proceed.
				TimeUnit.SECONDS.sleep(2);
			} catch (InterruptedException ex) {
				Log.d(TAG, "Interrupted waiting for device admin!", ex);
			}

			Result result;

			// The checks run in order and the first failure decides the message. A bad manifest
			// gives fail_manifest without verifying any content, and a good manifest with failed
			// verification gives fail_content.
			if (!demoManifestUtility.isProperlyConfigured()) {
				result = new Result(false, R.string.factory_activation_fail_manifest);
			} else {
				VerificationResult verification = demoManager.verifyDemo();

				if (!verification.isSuccessful()) {
					result = new Result(false, R.string.factory_activation_fail_content);
				} else {

					// Automated manifests enter demo mode here, on the background thread, before
					// success is reported.
					if (demoManifestUtility.getDemoManifest().isAutomated()) {
						demoBehavior.enterDemoMode();
					}

					result = VERIFIED_OKAY_RESULT;
				}

			}

			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			// Success goes through a content reset first, and the activity learns of it only from
			// the reset callback.
			if (result.isReadyToShip()) {
				startReset();
			} else {
				startFactoryActivationActivity(result);
			}
		}
	}

	ResetInitializer.ContentResetCallback resetCallback = new ResetInitializer.ContentResetCallback() {

		@Override
		public void onStarted() {
		}

		@Override
		public void onComplete() {
			// The activity is launched with the success outcome only after the reset has finished.
			// onStarted does nothing, because the activity is already showing progress.
			startFactoryActivationActivity(VERIFIED_OKAY_RESULT);
		}
	};

	private void startFactoryActivationActivity(Result result) {
		Intent intent = new Intent(FactoryActivationService.this, FactoryActivationActivity.class);

		if (result != null) {
			intent.putExtra(FactoryActivationActivity.EXTRA_COMPLETE, true);
			intent.putExtra(FactoryActivationActivity.EXTRA_READY_TO_SHIP, result.isReadyToShip());
			intent.putExtra(FactoryActivationActivity.EXTRA_FAIL_MESSAGE, result.getFailMessage());
		}

		// NEW_TASK is required when starting an activity from a service. CLEAR_TOP replaces any
		// running instance, so its onStart sees the new extras. NO_HISTORY keeps the screen out of
		// the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);
	}

	private void startReset() {
		ResetInitializer resetInitializer = new ResetInitializer(this);
		// A service has no window for the progress dialog; the activity shows the progress.
		resetInitializer.setShowDialog(false);
		// The callback must be set before execute, or completion would never relaunch the
		// activity.
		resetInitializer.setContentResetCallback(resetCallback);
		resetInitializer.execute();
	}
}
