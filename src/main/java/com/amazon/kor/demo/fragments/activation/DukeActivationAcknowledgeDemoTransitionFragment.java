/*
 * Builds the activation acknowledge screen and wires its three user actions. The demo mode button
 * forwards only when Wi-Fi is skipped or a network is available, and otherwise shows a no-Wi-Fi
 * dialog. The ship mode button broadcasts the intent supplied by the injected IntentProvider. A
 * right-swipe gesture sets the out-of-box audit flag and goes home. Both injected fields must be
 * set before any of these handlers fire.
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
import com.amazon.kor.demo.activity.IntentProvider;
import com.amazon.kor.demo.gesture.GestureListener;
import com.amazon.kor.demo.gesture.GestureRecognizer;
import com.amazon.kor.demo.gesture.RightSwipeGesture;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.utilities.NetworkUtility;

import javax.inject.Inject;

public class DukeActivationAcknowledgeDemoTransitionFragment extends
    ActivationAcknowledgeDemoTransitionFragment {
    @Inject
    IntentProvider intentProvider;
    @Inject
    DemoFlagHelper demoFlagHelper;

    /**
     * When true, the demo mode button forwards without checking the network. It is public and
     * starts false, so only code that sets it can bypass the check.
     */
    public boolean skipWifi = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        // Kept final so the anonymous listeners below can still use it after this method has
        // returned.
        final Context context = activity.getApplicationContext();
        View view = inflater.inflate(R.layout.acknowledge_demo, container, false);

        // Bind an action to demo mode button
        view.findViewById(R.id.demo_mode_button).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network is checked on each click, not when the view is created, so a
                    // user who connects later can press the same button again and proceed.
                    if (skipWifi || NetworkUtility.isNetworkAvailable(context)) {
                        forwardActivity();
                    } else {
                        AlertDialog d = createNoWifiAlertDialog(v);
                        d.show();
                    }
                }
            });

        // Bind an action to ship mode button
        view.findViewById(R.id.ship_mode_button).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on the injected intentProvider, which is set by member injection
                    // rather than in this method.
                    Intent in = intentProvider.getShipModeIntent();
                    context.sendBroadcast(in);
                }
            });

        // Bind an action to right swipe gesture that will take
        // the user to the home activity with no activation setup
        GestureOverlayView gestureView =
            (GestureOverlayView) view.findViewById(R.id.demo_activation_gestureview);
        GestureRecognizer recognizer = new GestureRecognizer(new RightSwipeGesture(), 2);
        GestureListener.OnGestureComplete listener = new GestureListener.OnGestureComplete() {
            @Override
            public void onGestureSuccess() {
                // The flag is written before goHome so it is already in place when the home path
                // runs.
                demoFlagHelper.setOutOfBoxAudit(true);
                goHome();
            }

            // A failed gesture is ignored, so the user stays on this screen.
            @Override
            public void onGestureFailure() {

            }
        };
        GestureListener gestureListener = new GestureListener(recognizer, listener);
        gestureListener.attach(gestureView);

        return view;
    }
}
