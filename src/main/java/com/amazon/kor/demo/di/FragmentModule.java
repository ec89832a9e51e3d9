/*
 * Binds each abstract fragment type the app asks for to one concrete fragment, and builds ordered
 * lists of screen fragments that form setup workflows. The generated adapter registers one binding
 * per method here. When the graph links, it resolves each parameter through the linker, and each
 * get calls the matching method. complete = false lets parameters come from other modules, and
 * library = true keeps unused bindings from being reported.
 */
package com.amazon.kor.demo.di;

import com.amazon.kor.demo.activity.DemoConfigurationActivity;
import com.amazon.kor.demo.annotations.ForAutomatedSetup;
import com.amazon.kor.demo.annotations.ForConfiguration;
import com.amazon.kor.demo.annotations.ForFirstRun;
import com.amazon.kor.demo.fragments.AbstractDemoScreenFragment;
import com.amazon.kor.demo.fragments.DisplayRegistrationFragment;
import com.amazon.kor.demo.fragments.MainDemoConfigurationFragment;
import com.amazon.kor.demo.fragments.ResellDemoFragment;
import com.amazon.kor.demo.fragments.TurnOffDemoFragment;
import com.amazon.kor.demo.fragments.TurnOnDemoFragment;
import com.amazon.kor.demo.fragments.UpdateContentFragment;
import com.amazon.kor.demo.fragments.activation.ActivationAcknowledgeDemoTransitionFragment;
import com.amazon.kor.demo.fragments.activation.ActivationDisplayActivationCompleteFragment;
import com.amazon.kor.demo.fragments.activation.ActivationDisplayRegistrationFragment;
import com.amazon.kor.demo.fragments.activation.OutOfBoxActivationFragment;
import com.amazon.kor.demo.fragments.enter.EnterDemoTurnOnDemoFragment;
import com.amazon.kor.demo.fragments.exit.ExitDemoTurnOffDemoFragment;
import com.google.common.collect.ImmutableList;

import dagger.Provides;

import java.util.List;

/**
 * Dagger module to provide the fragments and fragment workflows used in the app.
 */
@dagger.Module(
    complete = false,
    library = true)
public class FragmentModule {
    /**
     * Each single-fragment method returns its argument unchanged, so asking for the abstract type
     * yields the concrete instance the graph built.
     */
    @Provides
    ResellDemoFragment provideResellDemoFragment(MainDemoConfigurationFragment.ConfigurationResellDemoFragment fragment) {
        return fragment;
    }
    @Provides
    UpdateContentFragment provideUpdateContentFragment(MainDemoConfigurationFragment.ConfigurationUpdateContentFragment fragment) {
        return fragment;
    }
    /**
     * The qualifier keeps this binding apart from any unqualified DisplayRegistrationFragment, and
     * only injection points marked ForConfiguration receive it.
     */
    @ForConfiguration
    @Provides
    DisplayRegistrationFragment provideConfigurationDisplayRegistrationFragment(
            MainDemoConfigurationFragment.ConfigurationDisplayRegistrationFragment fragment) {
        return fragment;
    }
    @Provides
    TurnOnDemoFragment provideEnterDemoTurnOnDemoFragment(EnterDemoTurnOnDemoFragment fragment) {
        return fragment;
    }

    @Provides
    TurnOffDemoFragment provideExitFragment(ExitDemoTurnOffDemoFragment fragment) {
        return fragment;
    }
    @Provides
    MainDemoConfigurationFragment provideMainDemoConfigurationFragment(
           DemoConfigurationActivity.MainDemoConfigurationFragmentImpl fragment) {
       return fragment;
   }

    /**
     * Unqualified workflow with three screens: acknowledge, then registration, then complete, in
     * list order.
     */
    @Provides
    List<AbstractDemoScreenFragment> provideActivationWorkflow(ActivationAcknowledgeDemoTransitionFragment acknowledge,
                ActivationDisplayRegistrationFragment registration,
                ActivationDisplayActivationCompleteFragment complete) {
        // Casting the first element makes the inferred element type AbstractDemoScreenFragment.
        // ImmutableList.of throws on a null element, and the returned list cannot be modified.
        return ImmutableList.of((AbstractDemoScreenFragment) acknowledge, registration, complete);
    }
    
    /**
     * Builds the same three-step list as provideActivationWorkflow. Only the ForFirstRun qualifier
     * separates the two bindings.
     */
    @Provides
    @ForFirstRun
    List<AbstractDemoScreenFragment> provideFirstRunActivationWorkflow(ActivationAcknowledgeDemoTransitionFragment acknowledge,
            ActivationDisplayRegistrationFragment registration,
            ActivationDisplayActivationCompleteFragment complete) {
        return ImmutableList.of((AbstractDemoScreenFragment) acknowledge, registration, complete);
    }

    /**
     * Two steps only: the out-of-box activation screen, then the completion screen.
     */
    @ForAutomatedSetup
    @Provides
    List<AbstractDemoScreenFragment> provideAutomatedSetupWorkflow(OutOfBoxActivationFragment activation,
            ActivationDisplayActivationCompleteFragment complete) {
        return ImmutableList.of((AbstractDemoScreenFragment) activation, complete);
    }
}
