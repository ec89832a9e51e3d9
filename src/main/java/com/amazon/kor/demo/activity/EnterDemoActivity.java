package com.amazon.kor.demo.activity;

import android.os.Bundle;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.fragments.TurnOnDemoFragment;

/**
 * Shows the fragment that asks the user to confirm entering the demo.
 * Both confirming and going back finish the activity.
 */
public class EnterDemoActivity extends AbstractDemoScreenListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_screens);

        // Only add the first fragment when the layout has a container and
        // the activity is not being restored.
        if (findViewById(R.id.fragment_container) != null)
            if (savedInstanceState == null)
                continueToNextStep(new TurnOnDemoFragment() {

                    @Override
                    public void gotoNextFragment() {
                        finishParentActivity();
                    }

                    @Override
                    public void gotoPreviousFragment() {
                        finishParentActivity();
                    }
                });
    }
}
