/*
 * Base for demo setup screens. On attach it requires the host activity to implement
 * IDemoScreenListener, and it routes navigation through that listener: a screen to move forward
 * to, or null to go back. Subclasses supply gotoNextFragment(). Finishing sends the user to the
 * home screen before closing the host activity.
 */
package com.amazon.kor.demo.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.amazon.kor.demo.activity.IDemoScreenListener;

public abstract class AbstractDemoScreenFragment extends Fragment implements
        IDemoScreenFragment {
    protected IDemoScreenListener mListener;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Attaching fails at once if the host does not implement the listener, instead of
            // failing at the first navigation.
            mListener = (IDemoScreenListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnDemoActivationNavigationListener");
        }
    }
    
    public static class FragmentDoesNotExistException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        
        public FragmentDoesNotExistException() {
            super();
        }
        
        public FragmentDoesNotExistException(String string) {
            super(string);
        }
    }
    
    @Override
    public abstract void gotoNextFragment();

    /**
     * Hands this screen the one that follows it in a workflow. Screens that know their next step
     * themselves keep it and ignore this.
     */
    public void setNextFragment(IDemoScreenFragment next) {
    }
    
    public void gotoNextFragment(IDemoScreenFragment fragment) {
        // Null already means "go back" (see gotoPreviousFragment), so a null target is rejected
        // rather than silently navigating backward.
        if (fragment == null) {
            throw new FragmentDoesNotExistException("Provided fragment was null");
        }
        mListener.onDemoScreenNavigation(fragment);
    }
    
    @Override
    public void gotoPreviousFragment() {
        mListener.onDemoScreenNavigation(null);
    }

    @Override
    public void finishParentActivity() {
        // Home is launched before finish(), so the user lands on the launcher.
        goHome();
        getActivity().finish();
    }
    
    public void goHome() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        getActivity().startActivity(i);
    }
}
