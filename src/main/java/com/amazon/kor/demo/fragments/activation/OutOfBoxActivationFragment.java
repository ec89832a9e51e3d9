/*
 * Builds the out-of-box activation screen and wires three inputs to it. The demo mode button moves
 * forward when the device is automated or a network is available, and otherwise shows a no-WiFi
 * alert. The ship mode button sends a broadcast, and a right swipe on the overlay sets the
 * out-of-box audit flag and goes home. demoBehavior must be injected before onCreateView runs,
 * because it is read there; demoFlagHelper is only used later, when a swipe succeeds.
 */
package com.amazon.kor.demo.fragments.activation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.behavior.DemoBehavior;
import com.amazon.kor.demo.gesture.GestureListener;
import com.amazon.kor.demo.gesture.GestureRecognizer;
import com.amazon.kor.demo.gesture.RightSwipeGesture;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.utilities.NetworkUtility;

import javax.inject.Inject;

/**
 * Out of box activation screen offering demo mode, ship mode and a swipe
 * gesture that goes home in audit mode
 */
public class OutOfBoxActivationFragment extends ActivationAcknowledgeDemoTransitionFragment {

    @Inject
    DemoBehavior demoBehavior;

    @Inject
    DemoFlagHelper demoFlagHelper;

    public OutOfBoxActivationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        final Activity activity = getActivity();
        // The listeners capture the application context, not the activity, for the network check
        // and the broadcast.
        final Context context = activity.getApplicationContext();
        // Read once when the view is created, so a later change to the automated state has no
        // effect on the demo-mode button until the view is built again.
        final boolean skipWifi = demoBehavior.isAutomated();

        View rootView = inflater.inflate(
                R.layout.out_of_box_activation,
                container, false);

        // Handle Demo Mode Button Click
        View demoModeButton = rootView.findViewById(R.id.demo_mode_button);
        demoModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Automated runs skip the network check, so forwardActivity is called even with no
                // connection.
                if (skipWifi || NetworkUtility.isNetworkAvailable(context)) {
                    forwardActivity();
                } else {
                    // Display Alert with No WiFi
                    AlertDialog alertDialog = createNoWifiAlertDialog(v);
                    alertDialog.show();
                }
            }

        });

        // Handle Ship Mode Button Click
        View shipModeButton = rootView.findViewById(R.id.ship_mode_button);
        shipModeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Send the Broadcast to Launch Ship Mode
                Intent in = new Intent("com.amazon.kindle.otter.shipmode");
                // The default category is added to the broadcast intent alongside its action.
                in.addCategory(Intent.CATEGORY_DEFAULT);
                context.sendBroadcast(in);
            }

        });

        // Attach the GestureListener To be Notified on a Successful Gesture
        GestureOverlayView gestureView = (GestureOverlayView) rootView
                .findViewById(R.id.demo_activation_gestureview);

        GestureRecognizer gestureRecognizer = new GestureRecognizer(new RightSwipeGesture(), 2);
        GestureListener.OnGestureComplete gestureCallback = new GestureListener.OnGestureComplete() {

            @Override
            public void onGestureSuccess() {
                // The audit flag is stored before goHome is called, so it is already set when the
                // home step runs.
                demoFlagHelper.setOutOfBoxAudit(true);
                goHome();
            }

            // A failed swipe is ignored and the screen stays as it is.
            @Override
            public void onGestureFailure() {

            }
        };

        GestureListener gestureListener = new GestureListener(gestureRecognizer, gestureCallback);
        // Only swipes made on this layout's overlay view reach the recognizer and callback.
        gestureListener.attach(gestureView);

        return rootView;
    }

}
