/*
 * Links the workflow's screens so each leads to the next and the last to waiting for the reset,
 * then shows the first; subclasses swap in another workflow through getWorkflow.
 */
package com.amazon.kor.demo.activity;

import android.os.Bundle;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.annotations.ForFirstRun;
import com.amazon.kor.demo.fragments.AbstractDemoScreenFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * The first-run activation: shows its workflow's screens one after another, and waits for the
 * reset after the last one.
 */
public class FirstRunActivationActivity extends AbstractDemoScreenListener {
    @Inject @ForFirstRun List<AbstractDemoScreenFragment> workflow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_screens);

        // Skipped on recreation, so the chain isn't rebuilt and the first screen isn't shown
        // again.
        if (savedInstanceState == null) {
            List<AbstractDemoScreenFragment> screens = getWorkflow();
            for (int i = 0; i + 1 < screens.size(); i++) {
                screens.get(i).setNextFragment(screens.get(i + 1));
            }
            // With screens A, B and C, the loop links A to B and B to C, and here C leads to the
            // wait; an empty workflow throws here.
            screens.get(screens.size() - 1).setNextFragment(
                    new DemoActivationActivity.ActivationWaitForResetFragment());
            continueToNextStep(screens.get(0));
        }
    }

    protected List<AbstractDemoScreenFragment> getWorkflow() {
        return workflow;
    }
}
