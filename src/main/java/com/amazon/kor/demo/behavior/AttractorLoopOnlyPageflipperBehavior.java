/*
 * Pageflipper behavior whose exit only writes a debug log, so a call to exit leaves the current
 * activity running instead of finishing it or launching anything.
 */
package com.amazon.kor.demo.behavior;

import android.util.Log;

import javax.inject.Inject;

/**
 * Pageflipper behavior that never exits the attractor loop
 */
public class AttractorLoopOnlyPageflipperBehavior extends PageflipperBehavior {
    private static final String TAG = AttractorLoopOnlyPageflipperBehavior.class.getSimpleName();

    @Inject
    AttractorLoopOnlyPageflipperBehavior() {
    }

    @Override
    public void exit() {
        Log.d(TAG, "Not exiting pageflipper.");
    }
}
