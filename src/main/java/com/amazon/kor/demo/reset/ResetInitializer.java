/*
 * Runs a full demo reset as an AsyncTask, optionally behind a fullscreen progress dialog the user
 * can't cancel. onPreExecute clears the shared-preferences flag for unpacked prebuilt content,
 * shows the dialog and notifies the callback. doInBackground unpacks any bundled content, starts
 * the processing and registration services, resets settings, restores the keyboard and starts two
 * device policy services. When content was unpacked, it waits for the flag to turn true, then
 * resets content and broadcasts three reset intents. onPostExecute dismisses the dialog and runs
 * the after-reset hooks; the setters replace collaborators and take effect only if called before
 * the lifecycle methods that read them.
 */
package com.amazon.kor.demo.reset;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.bundle.ProcessingService;
import com.amazon.kor.demo.policy.PolicyManager;
import com.amazon.kor.demo.receiver.LocaleChangedReceiver;
import com.amazon.kor.demo.service.RegistrationService;
import com.amazon.kor.demo.utilities.ContentResetHelper;
import com.amazon.kor.demo.utilities.ContentUnzipHelper;
import com.amazon.kor.demo.utilities.FullscreenHelper;
import com.amazon.kor.demo.utilities.MetricsUtility;
import com.amazon.kor.demo.utilities.ResetSettingsHelper;

import java.text.NumberFormat;
import java.util.Locale;

// This AsyncTask resets the demo settings and content while showing a progress Dialog
public class ResetInitializer extends AsyncTask<Void, Void, Void> {
  private static final String TAG = "ResetInitializer";
  /**
   * Size for the dialog message text, in scaled pixels as TextView.setTextSize(float) interprets
   * it.
   */
  private static final float DIALOG_TEXT_SIZE = 20;

  private ProgressDialog progressDialog;
  private SharedPreferences sharedPreferences;
  private Context context;
  private ResetSettingsHelper resetSettingsHelper;
  private ContentResetHelper contentResetHelper;
  private ContentUnzipHelper contentUnzipHelper;
  private LocaleChangedReceiver localeChangedReceiver;
  private PolicyManager policyManager;
  /**
   * When false, the dialog is neither shown nor dismissed, so the reset runs without needing a
   * window.
   */
  private boolean showDialog = true;
  private MetricsUtility metricsUtility;
  /**
   * Optional hook run on the UI thread in onPostExecute, before the callback's onComplete.
   */
  private Runnable runAfterReset = null;
  private ContentResetCallback contentResetCallback = null;

  /**
   * Told on the UI thread when the reset starts and when it is complete.
   */
  public interface ContentResetCallback {
    void onStarted();

    void onComplete();
  }

  public static final String APP_INTENT_ACTION = "com.amazon.kor.demo.APPLICATION_RESET";
  public static final String ACCESSIBILITY_INTENT_ACTION = "com.android.settings.RESET_ACCESSIBILITY_SETTINGS";
  public static final String CMS_INTENT_ACTION = "com.amazon.kor.demo.CMS_RESET";
  public static final String RESET_SHARED_PREFERENCES = "resetInitializerPreferences";
  /**
   * This class only writes false to this flag; doInBackground waits for another writer to set it
   * to true.
   */
  public static final String PREBUILT_CONTENT_UNBUNDLED_FLAG = "prebuiltContentUnbundled";

  public ResetInitializer(Context context) {
    this.context = context;
    progressDialog = new ProgressDialog(context);
    resetSettingsHelper = new ResetSettingsHelper();
    contentResetHelper = new ContentResetHelper(context);
    // Used to synchronize with the expanding of the new prebuilt content.
    sharedPreferences = context.getSharedPreferences(RESET_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    contentUnzipHelper = new ContentUnzipHelper();
    metricsUtility = new MetricsUtility(context);
    localeChangedReceiver = new LocaleChangedReceiver();
    policyManager = new PolicyManager(context);
  }

  public void setMetricsUtility(MetricsUtility metricsUtility) {
    this.metricsUtility = metricsUtility;
  }

  public void setLocaleChangedReceiver(LocaleChangedReceiver localeChangedReceiver) {
    this.localeChangedReceiver = localeChangedReceiver;
  }

  public void setRunAfterReset(Runnable runAfterReset) {
    this.runAfterReset = runAfterReset;
  }

  public void setContentResetCallback(ContentResetCallback contentResetCallback) {
    this.contentResetCallback = contentResetCallback;
  }

  public void setShowDialog(boolean showDialog) {
    this.showDialog = showDialog;
  }

  public void setProgressDialog(ProgressDialog dialog) {
    progressDialog = dialog;
  }

  public void setResetSettingsHelper(ResetSettingsHelper helper) {
    resetSettingsHelper = helper;
  }

  public void setContentResetHelper(ContentResetHelper helper) {
    contentResetHelper = helper;
  }

  public void setContentUnzipHelper(ContentUnzipHelper helper) {
    contentUnzipHelper = helper;
  }

  public void setSharedPreferences(SharedPreferences prefs) {
    sharedPreferences = prefs;
  }

  public void setPolicyManager(PolicyManager manager) {
    policyManager = manager;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // Reset the flag.
    sharedPreferences.edit().putBoolean(PREBUILT_CONTENT_UNBUNDLED_FLAG, false).commit();

    Log.i(TAG, "Setting up and showing the reset dialog");
    if (showDialog) {
      FullscreenHelper.makeFullscreen(progressDialog.getWindow());
      progressDialog.setMessage(context.getString(R.string.resetting_demo));
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
      try {
        progressDialog.show();
      } catch (IllegalArgumentException e) {
        /*
         * The dialog can't be shown without a window to attach to,
         * so cancel the task.
         */
        Log.i(TAG, "The dialog was not attached to a window. Trying to cancel the task.");
        // Cancelling before the background work starts means doInBackground is skipped and
        // onCancelled runs instead of onPostExecute. The early return also skips onStarted, so
        // neither callback method fires.
        cancel(true);
        return;
      }
      // The framework's message view exists only once the dialog has been shown, which is why this
      // lookup follows show.
      TextView message = (TextView) progressDialog.findViewById(android.R.id.message);
      message.setTextSize(DIALOG_TEXT_SIZE);
    }
    if (contentResetCallback != null) {
      contentResetCallback.onStarted();
    }
  }

  @Override
  protected Void doInBackground(Void... params) {
    Log.i(TAG, "Performing reset");

    // Unzip the prebuilt content, if any.
    boolean unzippedPrebuiltContent = contentUnzipHelper.handleZipContent();
    // The timer name records which path ran: ContentStageTime when prebuilt content was unpacked,
    // ContentResetTime otherwise. The same test picks the timer stopped at the end.
    if (!unzippedPrebuiltContent) {
      metricsUtility.startNewTimer("ContentResetTime");
    } else {
      metricsUtility.startNewTimer("ContentStageTime");
    }
    Intent intent = new Intent(context, ProcessingService.class);
    context.startService(intent);
    Intent regIntent = new Intent(context, RegistrationService.class);
    context.startService(regIntent);

    // reset the settings.
    long startTime = System.nanoTime();
    resetSettingsHelper.resetSettings(context);
    long elapsedTime = System.nanoTime() - startTime;
    Log.i(TAG,
        String.format("Reset Settings completed in  %s nano seconds.",
            NumberFormat.getNumberInstance(Locale.US).format(elapsedTime)));

    localeChangedReceiver.restoreKeyboard(context);
    policyManager.startDemoDevicePolicyService(PolicyManager.PolicyType.KEY_KILL_APPS);
    policyManager.startDemoDevicePolicyService(PolicyManager.PolicyType.KEY_CLEAR_DATA);

    // Poll until the prebuilt content has finished expanding.
    if (unzippedPrebuiltContent) {
      // There is no timeout: the loop checks every 6 seconds and ends only when the flag turns
      // true. An interrupt instead skips the rest of the wait and goes straight on to the content
      // reset.
      try {
        while (!sharedPreferences.getBoolean(PREBUILT_CONTENT_UNBUNDLED_FLAG, false)) {
          Log.i(TAG, "Still expanding prebuilt content, going back to sleep.");
          Thread.sleep(6000);
        }
        Log.i(TAG, "Done expanding pre-built content.");
      } catch (InterruptedException e) {
      }
    }

    Log.i(TAG, "It's content reset time.");
    // Runs after the settings reset and, when content was unpacked, after the wait, so the
    // expanded content is in place.
    contentResetHelper.handleReset();
    // send Intents instructing applications, accessibility settings and the CMS to reset themselves.
    context.sendBroadcast(new Intent(APP_INTENT_ACTION));
    context.sendBroadcast(new Intent(ACCESSIBILITY_INTENT_ACTION));
    context.sendBroadcast(new Intent(CMS_INTENT_ACTION));

    // Short pause after the reset broadcasts before stopping the timer.
    try {
      // An interrupt only ends this pause early; the timer is still stopped below.
      Thread.sleep(3000);
    } catch (InterruptedException e) {

    }
    if (!unzippedPrebuiltContent) {
      metricsUtility.stopAndRecordTimer(TAG, "ContentResetTime");
    } else {
      metricsUtility.stopAndRecordTimer(TAG, "ContentStageTime");
    }

    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    super.onPostExecute(result);
    if (showDialog) {
      Log.i(TAG, "Removing the reset dialog");
      try {
        // If the dialog's window is gone, dismiss throws and the method returns early, so
        // runAfterReset and onComplete are both skipped.
        progressDialog.dismiss();
      } catch (IllegalArgumentException e) {
        Log.w(TAG, "The dialog was not attached to a window. Silently exiting post-execute.");
        return;
      }
    }
    // Runs before onComplete, and both run only after the dialog has been dismissed or was never
    // shown.
    if (runAfterReset != null) {
      runAfterReset.run();
    }
    if (contentResetCallback != null) {
      contentResetCallback.onComplete();
    }
  }

}
