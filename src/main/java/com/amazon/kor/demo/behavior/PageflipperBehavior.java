package com.amazon.kor.demo.behavior;

import android.app.Activity;

import javax.inject.Inject;

/**
 * How the pageflipper is left when the user touches it. The activity graph supplies the
 * pageflipper activity, and DemoBehavior's experience type picks the subclass.
 */
public abstract class PageflipperBehavior {
    @Inject Activity activity;

    public abstract void exit();
}
