package com.amazon.kor.demo.fragments.activation;

import com.amazon.kor.demo.fragments.DisplayRegistrationFragment;
import com.amazon.kor.demo.fragments.IDemoScreenFragment;

import javax.inject.Inject;

/**
 * Registration screen of the Activation Demo that chains to the configured
 * next step
 */
public class ActivationDisplayRegistrationFragment extends DisplayRegistrationFragment {
    // Fields
    private IDemoScreenFragment nextFragment = null;

    @Inject
    public ActivationDisplayRegistrationFragment() {
    }

    @Override
    public void setNextFragment(IDemoScreenFragment next) {
        // Stores the step to chain to; it stays null if this is never called.
        nextFragment = next;
    }

    @Override
    public void gotoNextFragment() {
        // Hands over the configured step as is, so the chain order is set by whoever calls
        // setNextFragment.
        gotoNextFragment(nextFragment);
    }
}
