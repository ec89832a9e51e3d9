/*
 * Shows the inherited activation-complete screen and moves to whichever fragment setNextFragment
 * last stored when gotoNextFragment is called; until setNextFragment runs, the fragment passed on
 * is null.
 */
package com.amazon.kor.demo.fragments.activation;

import com.amazon.kor.demo.fragments.DisplayActivationCompleteFragment;
import com.amazon.kor.demo.fragments.IDemoScreenFragment;

import javax.inject.Inject;

/**
 * Activation Complete screen that chains to the configured next step
 */
public class ActivationDisplayActivationCompleteFragment extends
        DisplayActivationCompleteFragment {
    private IDemoScreenFragment nextFragment = null;

    @Inject
    public ActivationDisplayActivationCompleteFragment() {
    }

    @Override
    public void setNextFragment(IDemoScreenFragment next) {
        nextFragment = next;
    }

    @Override
    public void gotoNextFragment() {
        gotoNextFragment(nextFragment);
    }
}
