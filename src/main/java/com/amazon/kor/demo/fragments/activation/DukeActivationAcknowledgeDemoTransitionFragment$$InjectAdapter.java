package com.amazon.kor.demo.fragments.activation;

import com.amazon.kor.demo.activity.IntentProvider;
import com.amazon.kor.demo.utilities.DemoFlagHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.amazon.kor.demo.fragments.activation.DukeActivationAcknowledgeDemoTransitionFragment}
 */
public final class DukeActivationAcknowledgeDemoTransitionFragment$$InjectAdapter extends Binding<DukeActivationAcknowledgeDemoTransitionFragment> implements Provider<DukeActivationAcknowledgeDemoTransitionFragment>, MembersInjector<DukeActivationAcknowledgeDemoTransitionFragment> {
  /**
   * These three bindings stay null until attach runs, so get() and injectMembers must not be
   * called before linking.
   */
  private Binding<IntentProvider> intentProvider;
  private Binding<DemoFlagHelper> demoFlagHelper;
  private Binding<ActivationAcknowledgeDemoTransitionFragment> supertype;

  /**
   * The false marks this binding as not a singleton, and get() builds a new fragment on every
   * call.
   */
  public DukeActivationAcknowledgeDemoTransitionFragment$$InjectAdapter() {
    super("com.amazon.kor.demo.fragments.activation.DukeActivationAcknowledgeDemoTransitionFragment", "members/com.amazon.kor.demo.fragments.activation.DukeActivationAcknowledgeDemoTransitionFragment", false, DukeActivationAcknowledgeDemoTransitionFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    intentProvider = (Binding<IntentProvider>)linker.requestBinding("com.amazon.kor.demo.activity.IntentProvider", DukeActivationAcknowledgeDemoTransitionFragment.class, getClass().getClassLoader());
    demoFlagHelper = (Binding<DemoFlagHelper>)linker.requestBinding("com.amazon.kor.demo.utilities.DemoFlagHelper", DukeActivationAcknowledgeDemoTransitionFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for the supertype's member injection, not for a way to
    // construct it.
    supertype = (Binding<ActivationAcknowledgeDemoTransitionFragment>)linker.requestBinding("members/com.amazon.kor.demo.fragments.activation.ActivationAcknowledgeDemoTransitionFragment", DukeActivationAcknowledgeDemoTransitionFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Visits the static dependencies of the injectable class, and adds them
   * to the list. Staticly injected classes have a reflective field they
   * would like set with a satisfying value. This method is used by the
   * tool to show a list of bindings that can be satisfied by modules.
   * 
   * @param getBindings the list to add dependencies to.
   * @param injectMembersBindings the list to add injectMembers dependencies to.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go to the members-injection set and none to getBindings, because the fragment is
    // built with its no-argument constructor.
    injectMembersBindings.add(intentProvider);
    injectMembersBindings.add(demoFlagHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DukeActivationAcknowledgeDemoTransitionFragment get() {
    // The fragment comes from the no-argument constructor, so every dependency arrives through
    // field injection.
    DukeActivationAcknowledgeDemoTransitionFragment result = new DukeActivationAcknowledgeDemoTransitionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DukeActivationAcknowledgeDemoTransitionFragment object) {
    // This class's own fields are set first, then the supertype binding fills the fields it
    // declares.
    object.intentProvider = intentProvider.get();
    object.demoFlagHelper = demoFlagHelper.get();
    supertype.injectMembers(object);
  }

}
