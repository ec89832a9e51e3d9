package com.amazon.kor.demo.pageflipper;

import android.content.Context;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.VideoView;
import android.widget.ViewAnimator;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.activity.DemoConfigurationActivity;
import com.amazon.kor.demo.annotations.ForPageflipperOrientation;
import com.amazon.kor.demo.behavior.PageflipperBehavior;
import com.amazon.kor.demo.di.InjectableActivity;
import com.amazon.kor.demo.gesture.GestureListener;
import com.amazon.kor.demo.gesture.GestureRecognizer;
import com.amazon.kor.demo.gesture.ZedGesture;
import com.amazon.kor.demo.intents.NewActivityIntent;
import com.amazon.kor.demo.receiver.BatteryLevelReceiver;
import com.amazon.kor.demo.reset.ResetInitializer;
import com.amazon.kor.demo.service.PowerManagementService;
import com.amazon.kor.demo.service.PowerManagementServiceConnection;
import com.amazon.kor.demo.service.StartHeartbeatAlarmService;
import com.amazon.kor.demo.utilities.ActivityRestartHelper;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.utilities.Device;
import com.amazon.kor.demo.utilities.FullscreenHelper;
import com.amazon.kor.demo.utilities.MetricsUtility;
import com.amazon.kor.demo.utilities.PackageManagerUtility;
import com.amazon.kor.demo.utilities.WakeLockDelegate;
import com.amazon.kor.demo.view.animations.TransitionVisibility;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Runs the pageflipper and, unless told otherwise, a content reset. Exits requested during the
 * reset are held until it completes, and a stop during the reset schedules a restart.
 */
public class PageflipperActivity extends InjectableActivity {

    private static final String TAG = PageflipperActivity.class.getSimpleName();

    /**
     * Delay before the activity is restarted when it stops mid-reset.
     */
    protected static final long ACTIVITY_RESUME_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5);
    /**
     * Length of the fade that hides the reset progress view.
     */
    protected static final long PROGRESS_TRANSITION_DURATION_MILLIS = TimeUnit.SECONDS.toMillis(3);
    /**
     * Window after reset completion during which the secret gesture still opens the configuration
     * screen.
     */
    protected static final long SECRET_GESTURE_ELIGIBILITY_TIME_MILLIS = TimeUnit.SECONDS.toMillis(30);

    public static final String EXTRA_START_RESET = "START_RESET";

    @Inject DemoFlagHelper demoFlagHelper;
    @Inject Device.Family family;
    @Inject BatteryLevelReceiver batteryLevelReceiver;
    @Inject PageflipperBehavior behavior;
    @Inject FullscreenHelper fullscreenHelper;
    @Inject PackageManagerUtility packageManagerUtility;
    @Inject PowerManagementServiceConnection serviceConnection;
    @Inject MetricsUtility metricsUtility;
    @Inject WakeLockDelegate wakeLockDelegate;
    @ForPageflipperOrientation @Inject int orientation;

    /**
     * isResetting is true from startContentReset until the reset callback completes.
     * resetCompleteTimeMillis is 0 meanwhile, otherwise the elapsedRealtime of completion.
     * resetCompleteActivityIntent holds an exit deferred until then, and resetCompleteExitRequested
     * whether there is one (a null intent leaves through the behavior).
     */
    boolean isResetting = false;
    long resetCompleteTimeMillis = 0;
    Intent resetCompleteActivityIntent = null;
    boolean resetCompleteExitRequested = false;

    PageflipperRunner pageflipperRunner;
    ResetInitializer resetInitializer;
    ActivityRestartHelper activityRestartHelper;

    public static void start(Context context, boolean performReset) {
        Log.d(TAG, "Starting Pageflipper.");

        // Start the heartbeat alarm service
        context.startService(new Intent(context, StartHeartbeatAlarmService.class));

        // NO_HISTORY keeps the activity off the back stack once left. NEW_TASK lets a non-activity
        // context start it. TASK_ON_HOME sends Back from this task to the home screen.
        Intent intent = new Intent(context, PageflipperActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // Read in onCreate, where a missing extra defaults to true and starts a reset.
        intent.putExtra(EXTRA_START_RESET, performReset);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        start(context, true);
    }

    protected void exitActivity() {
        exitActivity(null);
    }

    protected void exitActivity(Intent intent) {
        // The last call made during a reset wins, including a null that replaces an earlier
        // intent.
        if (isResetting) {
            // if reset is in progress, don't leave the activity until reset completes.
            // set the completion intent; the activity will be left in the reset callback.
            resetCompleteActivityIntent = intent;
            resetCompleteExitRequested = true;
        } else {
            // Set the Demo Idle flag to false so everyone knows we are not idle
            Handler clearDemoIdleFlagHandler = new Handler();
            // Posted rather than run inline, so the flag clears on a later pass of this thread's
            // looper, after the exit below has been issued.
            clearDemoIdleFlagHandler.post(new Runnable() {
                @Override
                public void run() {
                    demoFlagHelper.setDemoIdleStatus(false);
                }
            });

            // launch the destination
            if (intent != null) {
                startActivity(intent);
                finish();
            } else {
                // In the absence of an explicit activity to resume, let the behavior
                // implementation handle the exit.
                behavior.exit();
            }
        }
    }

    /**
     * This method will restart pageflipper activity.
     */
    protected void restartActivity() {
        // false skips the reset in the new instance, so a restart from the reset callback does not
        // start another reset.
        start(this, false);

        finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerReceiver(batteryLevelReceiver, BatteryLevelReceiver.supportedIntentFilter());

        activityRestartHelper = new ActivityRestartHelper(this, PageflipperActivity.class);

        startAndBindPowerManagementService();

        // Window setup here and the feature request below must precede setContentView, because
        // Android rejects feature requests made after content is set.
        setRequestedOrientation(orientation);

        // No title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        fullscreenHelper.makeFullscreen(getWindow());

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setContentView(R.layout.pageflipper);

        // Set up Next Activity
        Intent successIntent = new NewActivityIntent(this, DemoConfigurationActivity.class);

        // setting up gesture motion
        final GestureOverlayView gestureOverlay = (GestureOverlayView) findViewById(R.id.pageflipper_gestureview);
        final GestureRecognizer gestureRecognizer = new GestureRecognizer(new ZedGesture(), 2);
        final GestureListener.OnGestureComplete gestureListener = new PageflipperGestureListener(successIntent);
        new GestureListener(gestureRecognizer, gestureListener).attach(gestureOverlay);

        //Set the Demo Idle flag on appearance of the pageflipper
        Log.i(TAG, "Setting Demo Idle Flag");
        demoFlagHelper.setDemoIdleStatus(true);

        Log.i(TAG, "Starting the pageflipper");
        // The runner is built lazily from views in the layout, so this must follow setContentView.
        // onResume uses the field directly and relies on this call having created it.
        getPageflipperRunner().start();

        // The intent from start carries the flag; any other launch without it defaults to a reset.
        if (getIntent().getBooleanExtra(EXTRA_START_RESET, true)) {
            startContentReset();
        } else {
            finishContentReset();
        }

        // stop and record the device active timer
        metricsUtility.stopAndRecordTimer(TAG, "DeviceActive");
    }

    void updateContentResetState(boolean isResetting) {
        // Note the completion time and whether or not we're resetting based on the parameter.
        this.resetCompleteTimeMillis = isResetting ? 0 : SystemClock.elapsedRealtime();
        this.isResetting = isResetting;
    }

    /**
     * Trigger a reset, tracking the workflow. When the reset is complete, the Callback is Notified.
     */
    void startContentReset() {
        updateContentResetState(true);

        Log.i(TAG, "Starting the reset task");
        final View progressView = findViewById(R.id.pageflipper_reset);
        ResetInitializer.ContentResetCallback callback = new PageflipperContentResetCallback(progressView);
        ResetInitializer resetInitializer = getResetInitializer();
        resetInitializer.setContentResetCallback(callback);
        resetInitializer.execute();
    }

    /**
     * Marks the content reset as complete.
     */
    void finishContentReset() {
        updateContentResetState(false);
    }

    /**
     * Cancels timer
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The activity came back by itself, so the restart scheduled in onStop is no longer
        // needed.
        activityRestartHelper.cancelTimer();
    }

    /**
     * Resume power saving timer and pageflipper runner.
     */
    @Override
    protected void onResume() {
        super.onResume();

        resetPowerManagementService();

        pageflipperRunner.resume();
    }

    /**
     * Pause pageflipper runner.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pageflipperRunner.willStop();
    }

    /**
     * Start timer
     */
    @Override
    protected void onStop() {
        super.onStop();

        // while the reset is still running, schedule the activity to be restarted
        if (isResetting) {
            // Cancelled again in onRestart if the activity returns before the delay.
            activityRestartHelper.startTimer(ACTIVITY_RESUME_DELAY_MILLIS);
        }
    }

    /**
     * Finish the timer when we are actually finishing the activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; the receiver must not outlive the activity.
        unregisterReceiver(batteryLevelReceiver);

        resetAndUnbindPowerManagementService();

        // expire timer if we're still resetting in order to relaunch the activity
        if (isResetting) {
            activityRestartHelper.expireTimer();
        } else {
            activityRestartHelper.cancelTimer();
        }

        //record the number of times in a session that the pageflipper is interrupted
        metricsUtility.addAndRecordCounter(TAG, "PageflipperInterrupted", 1.0);
        // Restarted here and stopped in onCreate, so DeviceActive measures the time spent away
        // from the pageflipper.
        metricsUtility.startNewTimer("DeviceActive");
    }

    public PageflipperRunner getPageflipperRunner() {
        // findViewById returns null before setContentView, so the first call must come after it.
        if (pageflipperRunner == null) {
            VideoView videoView = (VideoView) findViewById(R.id.pageflipper_videoview);
            ViewAnimator viewAnimator = (ViewAnimator) findViewById(R.id.pageflipper_viewanimator);
            pageflipperRunner = new PageflipperRunner(this, videoView, viewAnimator);
        }
        return pageflipperRunner;
    }

    public ResetInitializer getResetInitializer() {
        if (resetInitializer == null) {
            resetInitializer = new ResetInitializer(this);
        }
        return resetInitializer;
    }

    /**
     * Binds PowerManagementService.
     */
    private void startAndBindPowerManagementService() {
        // The service is started and bound only with DEVICE_POWER permission; every later call
        // checks isBound first.
        if (packageManagerUtility.checkPermission("android.permission.DEVICE_POWER")) {
            Intent intent = new Intent(this, PowerManagementService.class);
            startService(intent);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        resetPowerManagementService();
    }

    /**
     * Inform PowerManagementService that Pageflipper activity has started.
     */
    private void resetPowerManagementService() {
        if (serviceConnection.isBound()) {
            serviceConnection.getService().resetTimeout();
        }
    }

    /**
     * Unbind the PowerManagementService while exiting Pageflipper.
     */
    private void resetAndUnbindPowerManagementService() {
        if (serviceConnection.isBound()) {
            serviceConnection.getService().resetTimeout();
            unbindService(serviceConnection);
            // Stop the service as well
            Intent intent = new Intent(this, PowerManagementService.class);
            stopService(intent);
        }
    }

    private boolean isSecretGestureEligible() {
        // if we're still in the middle of content reset, secret gesture is eligible.
        if (isResetting) {
            return true;
        }

        // Example: reset completes at elapsedRealtime 100000 ms. A gesture at 125000 gives 25000,
        // eligible; one at 131000 gives 31000, rejected. Exactly 30000 is still eligible.
        long elapsedTimeSinceResetComplete = SystemClock.elapsedRealtime() - resetCompleteTimeMillis;
        if (elapsedTimeSinceResetComplete > SECRET_GESTURE_ELIGIBILITY_TIME_MILLIS) {
            Log.w(TAG, String.format("Secret gesture is no longer eligible. Elapsed='%d', Eligible='%d'.",
                    elapsedTimeSinceResetComplete, SECRET_GESTURE_ELIGIBILITY_TIME_MILLIS));
            return false;
        } else {
            return true;
        }
    }

    class PageflipperContentResetCallback implements ResetInitializer.ContentResetCallback {

        final View progressView;

        public PageflipperContentResetCallback(View progressView) {
            this.progressView = progressView;
        }

        /**
         * The wake lock taken here is released in onComplete.
         */
        @Override
        public void onStarted() {
            // Prevent the device from "powering off"
            wakeLockDelegate.acquire();
            // Display progress indicator
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onComplete() {
            // Clearing isResetting first makes the exitActivity call below leave the activity
            // instead of storing the intent again.
            finishContentReset();

            // Hide progress indicator. Animate the process, otherwise it's a little jarring.
            runOnUiThread(new TransitionVisibility(progressView, PROGRESS_TRANSITION_DURATION_MILLIS));
            // Allow the device to "power off"
            wakeLockDelegate.release();
            // finish with the activity if an exit was requested during the reset.
            if (resetCompleteExitRequested) {
                exitActivity(resetCompleteActivityIntent);
            } else {
                // Without a pending exit, the activity restarts only in DEFAULT mode with a video
                // file present; otherwise it stays as it is.
                PageflipperRunner.PageflipperMode pageflipperMode = pageflipperRunner.getCurrentMode();

                // if we're in the default mode and the video exists then restart the activity
                if (pageflipperMode == PageflipperRunner.PageflipperMode.DEFAULT &&
                    pageflipperRunner.videoFileExists()) {
                    Log.i(TAG,"Restarting pageflipper activity. Found pageflipper video");
                    restartActivity();
                }
            }
        }
    }

    class PageflipperGestureListener implements GestureListener.OnGestureComplete {

        final Intent successIntent;

        public PageflipperGestureListener(Intent successIntent) {
            this.successIntent = successIntent;
        }

        @Override
        public void onGestureSuccess() {
            // A gesture after the eligibility window counts as a failed gesture, which exits
            // through the behavior instead of opening the configuration screen.
            if (!isSecretGestureEligible()) {
                onGestureFailure();
            } else {
                exitActivity(successIntent);
            }
        }

        @Override
        public void onGestureFailure() {
            // No intent is passed, so the behavior decides the exit, or the exit waits for a
            // running reset.
            exitActivity();
        }

    }
}
