package com.amazon.kor.demo.fragments.activation;

import android.content.Intent;

import com.amazon.kor.demo.activity.IntentProvider;
import com.amazon.kor.demo.fragments.AcknowledgeDemoTransitionFragment;
import com.amazon.kor.demo.fragments.IDemoScreenFragment;

import javax.inject.Inject;

/**
 * Provides capabilities for launching the locale picker and chaining to the
 * next step of the demo
 */
public class ActivationAcknowledgeDemoTransitionFragment extends
        AcknowledgeDemoTransitionFragment {
    /**
     * Set by the inject adapter after construction, so it is still null inside the constructor and
     * must be injected before gotoNextFragment() runs.
     */
    @Inject
    IntentProvider intentProvider = null;

    // Fields
    private IDemoScreenFragment nextFragment = null;
    /**
     * The two request codes must differ so onActivityResult can tell which launched activity has
     * returned.
     */
    private final int LOCALEPICKER_REQUESTCODE = 1;
    private final int WIFISETUP_REQUESTCODE = 2;

    @Inject
    public ActivationAcknowledgeDemoTransitionFragment() {
    }

    @Override
    public void setNextFragment(IDemoScreenFragment next) {
        nextFragment = next;
    }

    @Override
    public void gotoNextFragment() {
        // Launch the Locale picker
        Intent localeSettingsIntent = intentProvider.getLocaleSettingsIntent();
        // The picker's result comes back through onActivityResult tagged with this code.
        startActivityForResult(localeSettingsIntent, LOCALEPICKER_REQUESTCODE);
    }

    /**
     * resultCode and data are not consulted; any return carrying a known request code moves the
     * flow on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chain to the next step depending on which request returned
        if (requestCode == LOCALEPICKER_REQUESTCODE) {
            // Locale selected: move on to the next fragment
            gotoNextFragment(nextFragment);
        } else if (requestCode == WIFISETUP_REQUESTCODE) {
            // Back from WiFi setup: launch the locale picker
            gotoNextFragment();
        }
    }
}
