package com.amazon.kor.demo.activity;

import com.amazon.kor.demo.annotations.ForAutomatedSetup;
import com.amazon.kor.demo.fragments.AbstractDemoScreenFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * The first-run activation of an automated setup: out-of-box activation, then completion.
 */
public class AutomatedFirstRunActivationActivity extends FirstRunActivationActivity {
    @Inject @ForAutomatedSetup List<AbstractDemoScreenFragment> automatedWorkflow;

    @Override
    protected List<AbstractDemoScreenFragment> getWorkflow() {
        return automatedWorkflow;
    }
}
