/*
 * Confirms turning the demo on. Backward returns to the previous screen. Forward sets the demo
 * flag through the content resolver, starts the screen-off service, and closes the host activity
 * instead of moving to another fragment.
 */
package com.amazon.kor.demo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.service.ScreenOffRegisteringService;

/**
 * This fragment allows the user to confirm turning the demo on.
 */
public abstract class TurnOnDemoFragment extends AbstractDemoScreenFragment
{
    /**
     * Initialize the view and event handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set up the turn on confirmation layout.
        final View rootView = inflater.inflate(R.layout.turn_on_demo, container, false);

        rootView.findViewById(R.id.backward_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPreviousFragment();
            }
        });
        rootView.findViewById(R.id.forward_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DemoFlagHelper(getActivity().getContentResolver()).setDemoStatus(true);
                        // start service to listen for screen off
                        final Intent registeringService = new Intent(getActivity(), ScreenOffRegisteringService.class);
                        // Starting a service that is already running does not create a second
                        // instance; it only delivers this intent again, so repeated confirmation
                        // leaves one running service.
                        getActivity().startService(registeringService);
                        // Finishing here ends the flow; with the flag and the service both set
                        // there is nothing further to show.
                        finishParentActivity();
                    }
                }
        );
        return rootView;
    }
}
