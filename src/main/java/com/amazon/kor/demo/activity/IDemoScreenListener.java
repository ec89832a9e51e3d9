package com.amazon.kor.demo.activity;

import com.amazon.kor.demo.fragments.IDemoScreenFragment;

/**
 * Base interface for activities in the demo flow
 */
public interface IDemoScreenListener {

    /*
     * Call bound to the layout on the fragments to move onto the next fragment in the
     * activity/application workflow. If the argument is null, then the interpretation
     * should be return, go back to the previous screen. Otherwise, continue to proceed
     * with the workflow (until the activity or application is closed).
     */
    public void onDemoScreenNavigation(IDemoScreenFragment fragment);

    /*
     * Go to the next step in the activity/application workflow.
     */
    public void continueToNextStep(IDemoScreenFragment fragment);

    /*
     * Return back to the previous step in the activity/application workflow.
     * Meant to be called following activity users clicked on a "Back" button.
     */
    public void returnToPreviousStep();
}
