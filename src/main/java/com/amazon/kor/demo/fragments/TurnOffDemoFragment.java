/*
 * Confirms turning the demo off. Backward returns to the previous screen. Forward clears the demo
 * flag, turns mass storage on, stops the screen-off service that the turn-on screen starts, and
 * closes the host activity.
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
import com.amazon.kor.demo.utilities.SideLoadContentHelper;

/**
 * This fragment allows the user to confirm the turning off of the demo.
 */
public abstract class TurnOffDemoFragment extends AbstractDemoScreenFragment {
    /**
     * Initialize the view and event handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Set up the turn off confirmation layout.
        final View rootView = inflater.inflate(R.layout.turn_off_demo, container, false);

        rootView.findViewById(R.id.backward_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPreviousFragment();
            }
        });

        rootView.findViewById(R.id.forward_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new DemoFlagHelper(getActivity().getContentResolver()).setDemoStatus(false);
                SideLoadContentHelper.setMassStorage(getActivity().getContentResolver(), true);
                // Stop the screen off service
                Intent i  = new Intent(getActivity(), ScreenOffRegisteringService.class);
                // stopService just returns false when the service is not running, so confirming
                // when the demo was never on causes no error.
                getActivity().stopService(i);
                // Closing the activity ends the whole flow rather than popping back a fragment.
                finishParentActivity();
            }
        });
        return rootView;
    }
}
