package com.amazon.kor.demo.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Responsible for handling activity restart interactions.
 */
public class ActivityRestartHelper {

    /**
     * Our handle to the timer.
     */
    final Timer restartTimer = new Timer();

    /**
     * Class identifier for logging.
     */
    private static final String TAG = ActivityRestartHelper.class.getSimpleName();

    /**
     * Context used to start the activity.
     */
    final Context context;

    /**
     * TimerTask associated with the restart timer. Can be canceled.
     */
    TimerTask restartTimerTask = null;

    /**
     * Component to restart.
     */
    final Class<?> componentClass;

    /**
     * Constructor.
     * @param context App context to use.
     * @param componentClass The component class to restart.
     */
    public ActivityRestartHelper(Context context, Class<? extends Activity> componentClass) {
        this.context = context;
        this.componentClass = componentClass;
    }

    /**
     * Starts a timer to bring the given activity to the front after another activity is overlaid.
     * @param delayMillis How long to wait for before resuming the activity, in milliseconds.
     */
    public void startTimer(long delayMillis) {
        Log.d(TAG, String.format("Starting resume timer. Component='%s', Delay='%s'.", componentClass, delayMillis));
        // Each call cancels and replaces the earlier task, so cancelTimer and expireTimer act on
        // the only pending one.
        if (restartTimerTask != null) {
            restartTimerTask.cancel();
        }
        restartTimerTask =
                new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's background thread, not on the UI thread.
                        resumeActivity();
                    }
                };
        // delayMillis must not be negative; Timer.schedule throws IllegalArgumentException
        // otherwise.
        restartTimer.schedule(restartTimerTask, delayMillis);
    }

    /**
     * Immediately expires the timer, and resume activity.
     */
    public void expireTimer() {
        // Does nothing when no task is stored, so a resume happens only if a timer was started and
        // not yet canceled.
        if (restartTimerTask != null) {
            Log.d(TAG, String.format("Timer expired. Component='%s'.", componentClass));
            // Resumes on the caller's thread first, then cancels the pending task so it does not
            // resume a second time.
            resumeActivity();
            cancelTimer();
        }
    }

    /**
     * Cancels the timer, so activity will NOT be resumed.
     */
    public void cancelTimer() {
        if (restartTimerTask != null) {
            Log.d(TAG, String.format("Timer canceled. Component='%s'.", componentClass));
            restartTimerTask.cancel();
            restartTimerTask = null;
        }
    }

    /**
     * Resumes the given activity by moving it to the foreground.
     */
    protected void resumeActivity() {
        Log.d(TAG, String.format("Attempting resume. Component='%s'.", componentClass));
        // Bring the component activity back to the front without an animation.
        Intent intent = new Intent(context, componentClass);
        // SINGLE_TOP reuses the instance already at the top instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
