/*
 * Turns search queries into demo-mode commands: onReceive checks demo mode in the background, then
 * reads the query from the EXTRA_TEXT extra and opens the matching activity. ;demo opens
 * configuration in demo mode and otherwise the already-registered or activation screen depending
 * on account registration. ;exit_demo and ;enter_demo act only in the mode they leave, and
 * ;verifydemo opens verification in either mode.
 */
package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.kor.demo.activity.DemoActivationActivity;
import com.amazon.kor.demo.activity.DemoConfigurationActivity;
import com.amazon.kor.demo.activity.DeviceAlreadyRegisteredActivity;
import com.amazon.kor.demo.activity.EnterDemoActivity;
import com.amazon.kor.demo.activity.ExitDemoActivity;
import com.amazon.kor.demo.activity.VerifyDemoActivity;

/**
 * Receiver for "Search" broadcast messages which behaves as follows:
 * 
 * Sending ";demo" while in demo mode will start the demo configuration screen. Sending ";demo"
 * while not in demo mode will start the activation screen, or the already registered screen if
 * the device is registered.
 * 
 */
public class SearchCommandBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SearchCommandBroadcastReceiver";
    private static final String EXIT_DEMO_COMMAND = ";exit_demo";
    private static final String ENTER_DEMO_COMMAND = ";enter_demo";
    private static final String VERIFY_DEMO_COMMAND = ";verifydemo";
    private static final String DEMO_COMMAND = ";demo";

    /**
     * Starts an activity
     */
    private void startNewActivity(Context context, Class<?> cls) {
        // The intent is built on the application context and flagged NEW_TASK because a receiver's
        // context is not an activity; CLEAR_TASK wipes any existing task for that activity and
        // TASK_ON_HOME puts Home behind it, so Back returns to the home screen.
        Intent intentToSend = new Intent(context.getApplicationContext(), cls);
        intentToSend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        context.startActivity(intentToSend);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        new AsyncDemoManagerTask(context) {
            @Override
            protected void onPostExecute(Void none) {

                // Broadcasts with no extras are ignored; with extras but no EXTRA_TEXT the query
                // is null, and the equals calls on the constant strings then match nothing.
                if (intent.getExtras() != null) {
                    MAPAccountManager mapAccountManager = new MAPAccountManager(context);
                    String searchQuery =
                                    intent.getExtras().getString(Intent.EXTRA_TEXT);

                    Log.d(TAG, "Received search command: " + searchQuery);

                    // Matches are exact and case-sensitive, so for example ;Demo or ;demo with a
                    // trailing space opens nothing.
                    if (DEMO_COMMAND.equals(searchQuery)) { // The demo command

                        if (isDemo()) {
                            startNewActivity(context, DemoConfigurationActivity.class);
                        } else {

                            if (mapAccountManager.isDeviceRegistered()) {
                                startNewActivity(context, DeviceAlreadyRegisteredActivity.class);
                            } else {
                                startNewActivity(context, DemoActivationActivity.class);
                            }
                        }

                    } else if (EXIT_DEMO_COMMAND.equals(searchQuery)) { // The exit demo command

                        // Exit is offered only in demo mode and enter only outside it, so sending
                        // a command in the wrong mode is silently ignored.
                        if (isDemo()) {
                            startNewActivity(context, ExitDemoActivity.class);
                        }

                    } else if (ENTER_DEMO_COMMAND.equals(searchQuery)) { // The enter demo command

                        if (!isDemo()) {
                            startNewActivity(context, EnterDemoActivity.class);
                        }

                    } else if (VERIFY_DEMO_COMMAND.equals(searchQuery)) { // The verify demo command
                        startNewActivity(context, VerifyDemoActivity.class);
                    }

                }
            }
        }.execute();

    }

}
