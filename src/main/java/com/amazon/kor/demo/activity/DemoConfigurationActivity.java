package com.amazon.kor.demo.activity;

import android.os.Bundle;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.fragments.MainDemoConfigurationFragment;
import com.amazon.kor.demo.receiver.LocaleChangedReceiver;

import javax.inject.Inject;

/**
 * DemoConfigurationActivity is the main class that handles the demo
 * configuration workflow.
 * 
 */
public class DemoConfigurationActivity extends AbstractDemoScreenListener {
    private LocaleChangedReceiver localeChangedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_screens);

        localeChangedReceiver = LocaleChangedReceiver.registerReceiver(this);

        // Only add the first fragment when the layout has a container and
        // the activity is not being restored.
        if (findViewById(R.id.fragment_container) != null)
            if (savedInstanceState == null)
                continueToNextStep(new MainDemoConfigurationFragmentImpl());

    }

    public static class MainDemoConfigurationFragmentImpl extends MainDemoConfigurationFragment {
        @Inject
        public MainDemoConfigurationFragmentImpl() {
        }

        @Override
        public void gotoNextFragment() {
            finishParentActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(localeChangedReceiver);
    }

    @Override
    public void onBackPressed() {
        returnToPreviousStep();
    }
}
