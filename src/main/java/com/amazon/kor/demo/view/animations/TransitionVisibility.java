/*
 * Runs as a Runnable that fades its view to transparent over durationMillis and then hides it.
 */
package com.amazon.kor.demo.view.animations;

import android.view.View;

/**
 * Fades a view out over the given time, then hides it.
 */
public class TransitionVisibility implements Runnable {
    private final View view;
    private final long durationMillis;

    public TransitionVisibility(View view, long durationMillis) {
        this.view = view;
        this.durationMillis = durationMillis;
    }

    @Override
    public void run() {
        view.animate().alpha(0f).setDuration(durationMillis).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                // Restores full opacity after hiding, so setting the view visible again shows it
                // opaque; INVISIBLE keeps its layout space.
                view.setAlpha(1f);
            }
        });
    }
}
