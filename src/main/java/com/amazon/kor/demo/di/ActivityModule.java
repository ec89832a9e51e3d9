/*
 * Supplies per-Activity objects to a Dagger 1 graph that extends CommonModule: the Activity
 * itself, its Resources, and one PageflipperBehavior chosen from the demo experience type. The
 * module is built around a single Activity, and both the Activity and Resources providers read
 * from it, so a graph using this module belongs to that one Activity. Each provider is a
 * singleton, so within one graph the values are computed once and then shared.
 */
package com.amazon.kor.demo.di;

import android.app.Activity;
import android.content.res.Resources;

import com.amazon.kor.demo.activity.AutomatedFirstRunActivationActivity;
import com.amazon.kor.demo.activity.DemoActivationActivity;
import com.amazon.kor.demo.activity.DemoConfigurationActivity;
import com.amazon.kor.demo.activity.DeviceAlreadyRegisteredActivity;
import com.amazon.kor.demo.activity.EnterDemoActivity;
import com.amazon.kor.demo.activity.ExitDemoActivity;
import com.amazon.kor.demo.activity.FirstRunActivationActivity;
import com.amazon.kor.demo.activity.FirstRunActivationStarterActivity;
import com.amazon.kor.demo.activity.VerifyDemoActivity;
import com.amazon.kor.demo.behavior.AttractorLoopOnlyPageflipperBehavior;
import com.amazon.kor.demo.behavior.DemoBehavior;
import com.amazon.kor.demo.behavior.FullDemoPageflipperBehavior;
import com.amazon.kor.demo.behavior.KioskPageflipperBehavior;
import com.amazon.kor.demo.behavior.PageflipperBehavior;
import com.amazon.kor.demo.factory.FactoryActivationActivity;
import com.amazon.kor.demo.pageflipper.DefaultPageflipper;
import com.amazon.kor.demo.pageflipper.PageflipperActivity;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * addsTo ties this graph to one built from CommonModule. library = true stops unused bindings from
 * being reported, and injects lists the classes this graph may inject.
 */
@dagger.Module(addsTo = CommonModule.class, includes = { FragmentModule.class }, library = true, injects = {
        FirstRunActivationStarterActivity.class, FirstRunActivationActivity.class,
        AutomatedFirstRunActivationActivity.class, DemoActivationActivity.class, DemoConfigurationActivity.class,
        DeviceAlreadyRegisteredActivity.class, EnterDemoActivity.class, ExitDemoActivity.class,
        PageflipperActivity.class, DefaultPageflipper.class, VerifyDemoActivity.class,
        FactoryActivationActivity.class })
public class ActivityModule {
    // This is the single source for both provideActivity and provideResources.
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    Activity provideActivity() {
        return activity;
    }

    @Provides
    @Singleton
    Resources provideResources() {
        // Because of @Singleton, this runs at most once per graph, so later callers receive the
        // same Resources object.
        return activity.getResources();
    }

    @Provides
    @Singleton
    PageflipperBehavior providePageflipperBehavior(DemoBehavior demoBehavior,
        FullDemoPageflipperBehavior fullDemoPageflipperBehavior,
        AttractorLoopOnlyPageflipperBehavior attractorLoopOnlyPageflipperBehavior,
        KioskPageflipperBehavior kioskPageflipperBehavior) {
        PageflipperBehavior behavior;
        // For example, attractor_loop_only returns the attractor-loop behavior and
        // single_app_kiosk_mode returns the kiosk behavior. Every other value falls through to the
        // full demo behavior. A null type makes the switch throw NullPointerException.
        switch(demoBehavior.getDemoExperienceType()) {
            case attractor_loop_only:
            	behavior = attractorLoopOnlyPageflipperBehavior;
            	break;
            case single_app_kiosk_mode:
                behavior = kioskPageflipperBehavior;
                break;
            default:
            	behavior = fullDemoPageflipperBehavior;
            	break;
        }
        return behavior;
    }
}
