/*
 * Runs the activation flow as a chain of fragment steps: acknowledge, country selection,
 * registration, activation complete, then wait for reset, after which the activity finishes.
 * onCreate builds one instance of each step into static fields. Each nested step class reads the
 * next step from those fields when asked to move on and hands it to the inherited navigation. The
 * first step is pushed only on a fresh start, and an intent extra can push the country step right
 * after it.
 */
package com.amazon.kor.demo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.fragments.AcknowledgeDemoTransitionFragment;
import com.amazon.kor.demo.fragments.CountrySelectionFragment;
import com.amazon.kor.demo.fragments.DisplayActivationCompleteFragment;
import com.amazon.kor.demo.fragments.DisplayRegistrationFragment;
import com.amazon.kor.demo.fragments.WaitForResetFragment;

public class DemoActivationActivity extends AbstractDemoScreenListener {

    /**
     * Only the presence of this extra is checked, so any value, even false, skips straight to the
     * country step.
     */
    public static final String EXTRA_SKIP_ACKNOWLEDGE = "com.amazon.kor.demo.activity.SKIP_ACKNOWLEDGE";

    private static final String ACTION_LANG_SETTINGS = "com.amazon.kindle.otter.oobe.LAUNCH_LOCALE_PICKER";
    public static final String COUNTRY_KEY = "COUNTRY_KEY";
    /**
     * Boolean extra key sent with the locale picker intent, always with the value false.
     */
    private static final String ACTION_LANG_SETTINGS_DEFAULT = "com.amazon.kindle.otter.oobe.languagePicker.setDefaultSelection";

    /**
     * Static so the static nested step classes can reach the next step; each creation with a
     * container replaces all five.
     */
    static ActivationAcknowledgeDemoTransitionFragment mAcknowledgeDemoTransition;
    static ActivationCountrySelectionFragment mCountrySelectionFragment;
    static ActivationDisplayRegistrationFragment mDisplayRegistrationForm;
    static ActivationDisplayActivationCompleteFragment mDisplayActivationComplete;
    static WaitForResetFragment mWaitForReset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_screens);
        if (findViewById(R.id.fragment_container) != null) {
            // The next steps are made on every creation: restored screens move on to them too.
            mAcknowledgeDemoTransition = new ActivationAcknowledgeDemoTransitionFragment();
            mCountrySelectionFragment = new ActivationCountrySelectionFragment();
            mDisplayRegistrationForm = new ActivationDisplayRegistrationFragment();
            mDisplayActivationComplete = new ActivationDisplayActivationCompleteFragment();
            mWaitForReset = new ActivationWaitForResetFragment();

            if (savedInstanceState == null) {
                Intent startIntent = this.getIntent();

                // With the skip extra both steps are pushed, so the step count reaches two and
                // back from the country step returns to the acknowledge step instead of finishing.
                continueToNextStep(mAcknowledgeDemoTransition);

                if (startIntent != null && startIntent.hasExtra(EXTRA_SKIP_ACKNOWLEDGE)) {
                    continueToNextStep(mCountrySelectionFragment);
                }
            }
        }
    }

    /**
     * Last step of the activation flow; finishes the activity.
     */
    public static class ActivationWaitForResetFragment extends WaitForResetFragment {
        @Override
        public void gotoNextFragment() {
            // End of the chain: no further step is pushed.
            finishParentActivity();
        }
    }

    /**
     * Activation complete step; moves on to the wait-for-reset step.
     */
    public static class ActivationDisplayActivationCompleteFragment extends
            DisplayActivationCompleteFragment {
        @Override
        public void gotoNextFragment() {
            gotoNextFragment(mWaitForReset);
        }
    }

    /**
     * Registration step; moves on to the activation complete step.
     */
    public static class ActivationDisplayRegistrationFragment extends
            DisplayRegistrationFragment {
        @Override
        public void gotoNextFragment() {
            gotoNextFragment(mDisplayActivationComplete);
        }
    }

    /**
     * Country selection step; moves on to the registration step and launches the locale picker.
     */
    public static class ActivationCountrySelectionFragment extends
            CountrySelectionFragment {
        @Override
        public void gotoNextFragment() {
            // The registration step is pushed first, then the locale picker is started over it
            // through this fragment, with request code 0.
            gotoNextFragment(mDisplayRegistrationForm);
            getActivity().startActivityFromFragment(this,
                    new Intent(ACTION_LANG_SETTINGS).putExtra(ACTION_LANG_SETTINGS_DEFAULT, false),
                    0);
        }
    }

    /**
     * First step of the activation flow; moves on to the country selection step.
     */
    public static class ActivationAcknowledgeDemoTransitionFragment extends
            AcknowledgeDemoTransitionFragment {
        @Override
        public void gotoNextFragment() {
            gotoNextFragment(mCountrySelectionFragment);
        }
    }

}
