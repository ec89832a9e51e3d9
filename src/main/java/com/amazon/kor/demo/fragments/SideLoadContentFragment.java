/*
 * Opens a side-load screen that switches mass storage on as soon as the view is created, so
 * content can be copied onto the device while the screen is shown. The only way out is backward,
 * which switches mass storage off again, restarts the page-flipping demo and closes the host
 * activity.
 */
package com.amazon.kor.demo.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.pageflipper.PageflipperActivity;
import com.amazon.kor.demo.utilities.SideLoadContentHelper;

/**
 * This fragment manages side loading content.
 */
public abstract class SideLoadContentFragment extends AbstractDemoScreenFragment {
    /**
     * Initialize the view and event handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Set up the side load layout.
        final View rootView = inflater.inflate(R.layout.side_load, container, false);
        final Activity activity = getActivity();
        final ContentResolver resolver = activity.getContentResolver();

        // Set the initial state
        SideLoadContentHelper.setMassStorage(resolver, true);

        rootView.findViewById(R.id.backward_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // return to demo
                SideLoadContentHelper.setMassStorage(resolver, false);
                // The demo is started before the host finishes so the screen goes straight back to
                // the demo.
                PageflipperActivity.start(activity);
                finishParentActivity();
            }
        });
        return rootView;
    }

}
