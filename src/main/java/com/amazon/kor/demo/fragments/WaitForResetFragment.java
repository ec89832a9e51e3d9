package com.amazon.kor.demo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.utilities.FullscreenHelper;

/**
 * Simple fullscreen fragment shown while waiting for a reset.
 */
public abstract class WaitForResetFragment extends AbstractDemoScreenFragment {
    /**
     * Initialize the view and event handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Simple empty view
        final View rootView = inflater.inflate(R.layout.wait_for_reset, container, false);

        // Set the view to fullscreen as soon as possible
        FullscreenHelper.makeFullscreen(getActivity().getWindow());
        FullscreenHelper.hideSoftkeyBar(rootView);
        return rootView;
    }

}
