package com.amazon.kor.demo.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.di.InjectableActivity;
import com.amazon.kor.demo.fragments.IDemoScreenFragment;

/**
 * Base demo flow activity
 */
public abstract class AbstractDemoScreenListener extends InjectableActivity implements IDemoScreenListener {

    private FragmentManager mFragmentManager;
    private int mFragmentStackCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getFragmentManager();
        // A recreated activity gets its steps back on the restored back stack.
        mFragmentStackCount = mFragmentManager.getBackStackEntryCount();
    }

    /*
     * Call bound to the layout on the fragments to move onto the next fragment in the
     * activity/application workflow. If the argument is null, then the interpretation
     * should be return, go back to the previous screen. Otherwise, continue to proceed
     * with the workflow (until the activity or application is closed).
     * 
     * @see com.amazon.kor.demo.activity.IDemoScreenListener#onDemoScreenNavigation(com.amazon.kor.demo.fragments.IDemoScreenFragment)
     */
    @Override
    public void onDemoScreenNavigation(IDemoScreenFragment fragment) {
        if (fragment == null) {
            returnToPreviousStep();
        }
        else {
            continueToNextStep(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        returnToPreviousStep();
    }

    @Override
    public void continueToNextStep(IDemoScreenFragment fragment) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, (Fragment) fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.setTransitionStyle(34209864);

        mFragmentStackCount++;
        fragmentTransaction.commit();
    }

    @Override
    public void returnToPreviousStep() {
        if (mFragmentStackCount > 1) {
            mFragmentManager.popBackStack();
            mFragmentStackCount--;
        }
        else {
            finish();
        }
    }

}
