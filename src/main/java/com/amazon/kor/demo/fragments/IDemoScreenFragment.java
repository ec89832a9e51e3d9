package com.amazon.kor.demo.fragments;

/**
 * This interface declares methods specific to the demo activity/screen transition fragments.
 * Transition fragments round off the advanced activity to look like single screen.
 *
 */
public interface IDemoScreenFragment {
    /**
     * Make necessary preparation and transition to the next fragment.
     * The next fragment is expected to be known by the implementing fragment.
     */
    void gotoNextFragment();

    /**
     * Make necessary preparation and transition to the previous fragment.
     * The previous fragment is expected to be known by the implementing fragment (the one on top of
     * the backstack).
     */
    void gotoPreviousFragment();

    /**
     * Finish the parent demo activity hosting the fragment.
     */
    void finishParentActivity();
}
