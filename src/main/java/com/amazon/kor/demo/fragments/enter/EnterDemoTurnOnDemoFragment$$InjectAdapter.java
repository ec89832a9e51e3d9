/*
 * Lets a Dagger object graph build and inject EnterDemoTurnOnDemoFragment. attach looks up the
 * binding that injects the members of TurnOnDemoFragment. get constructs the fragment with its
 * no-argument constructor and passes it to injectMembers, which hands the object to that parent
 * binding. attach must run before get or injectMembers, because supertype stays null until then.
 */
package com.amazon.kor.demo.fragments.enter;

import com.amazon.kor.demo.fragments.TurnOnDemoFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.amazon.kor.demo.fragments.enter.EnterDemoTurnOnDemoFragment}
 */
public final class EnterDemoTurnOnDemoFragment$$InjectAdapter extends Binding<EnterDemoTurnOnDemoFragment> implements Provider<EnterDemoTurnOnDemoFragment>, MembersInjector<EnterDemoTurnOnDemoFragment> {
  private Binding<TurnOnDemoFragment> supertype;

  public EnterDemoTurnOnDemoFragment$$InjectAdapter() {
    // The provide key is the class name and the members key is its members/ form. The false flag
    // marks the binding as not a singleton, so each get call returns a new fragment.
    super("com.amazon.kor.demo.fragments.enter.EnterDemoTurnOnDemoFragment", "members/com.amazon.kor.demo.fragments.enter.EnterDemoTurnOnDemoFragment", false, EnterDemoTurnOnDemoFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    supertype = (Binding<TurnOnDemoFragment>)linker.requestBinding("members/com.amazon.kor.demo.fragments.TurnOnDemoFragment", EnterDemoTurnOnDemoFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public EnterDemoTurnOnDemoFragment get() {
    EnterDemoTurnOnDemoFragment result = new EnterDemoTurnOnDemoFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EnterDemoTurnOnDemoFragment object) {
    supertype.injectMembers(object);
  }

}
