/*
 * Final activation screen. Once its activity exists, it turns on full screen, requests device
 * admin, saves the current keyboard, marks the demo active, starts the screen-off service, and
 * runs a reset task without a dialog. The OK button and the reset completion race each other. Two
 * flags shared by both callbacks make Pageflipper start after whichever of the two happens second.
 * Pressing OK before the reset ends moves to the next screen in the meantime.
 */
package com.amazon.kor.demo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.pageflipper.PageflipperActivity;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.receiver.LocaleChangedReceiver;
import com.amazon.kor.demo.reset.ResetInitializer;
import com.amazon.kor.demo.service.ScreenOffRegisteringService;
import com.amazon.kor.demo.utilities.DeviceAdministratorHelper;
import com.amazon.kor.demo.utilities.FullscreenHelper;

public abstract class DisplayActivationCompleteFragment extends AbstractDemoScreenFragment {
    private final String TAG = "DisplayActivationCompleteFragment";
    private Button okButton;
    private Activity mActivity;
    private boolean okButtonPressed = false;
    private boolean resetComplete = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.demo_registration_complete, container,
                false);
        FullscreenHelper.hideSoftkeyBar(rootView);
        okButton = (Button) rootView.findViewById(R.id.forward_button);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Held so later callbacks use the activity given at attach rather than calling
        // getActivity().
        mActivity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // request full screen activation
        FullscreenHelper.makeFullscreen(mActivity.getWindow());

        // register for admin rights
        new DeviceAdministratorHelper(mActivity).requestDeviceAdmin();

        // save out which type of keyboard we are currently using
        new LocaleChangedReceiver().saveKeyboard(mActivity);

        // record that the demo is active
        new DemoFlagHelper(mActivity.getContentResolver()).setDemoStatus(true);

        // start the screen-off registering service
        Intent registeringServiceIntent = new Intent(mActivity, ScreenOffRegisteringService.class);
        mActivity.startService(registeringServiceIntent);

        // When Reset task completes set the boolean and if ok button is pressed start Pageflipper
        ResetInitializer demoResetInitializer = new ResetInitializer(mActivity);
        // No progress dialog is shown; an early OK press leads to the waiting screen instead.
        demoResetInitializer.setShowDialog(false);
        demoResetInitializer.setRunAfterReset(new Runnable() {
            @Override
            public void run() {
                // Example: if OK is pressed first, it sets okButtonPressed and shows the waiting
                // screen; when the reset later finishes, this callback sees the flag and starts
                // Pageflipper. If the reset ends first, OK starts Pageflipper directly.
                resetComplete = true;
                if (okButtonPressed) {
                    startPageflipper();
                }
            }
        });
        Log.i(TAG, "Starting the reset task");
        demoResetInitializer.execute();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okButtonPressed = true;
                if (resetComplete) {
                    startPageflipper();
                } else {
                    showWaitForReset();
                }
            }
        });
    }

    public void startPageflipper() {
        Log.d(TAG, "Starting Pageflipper.");
        PageflipperActivity.start(mActivity, false);
    }

    public void showWaitForReset() {
        Log.d(TAG, "Showing wait for reset...");
        // The waiting screen is whatever screen the subclass's gotoNextFragment leads to.
        gotoNextFragment();
    }
}
