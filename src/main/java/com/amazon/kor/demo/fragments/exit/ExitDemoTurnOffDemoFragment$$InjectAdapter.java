/*
 * Dagger binding for ExitDemoTurnOffDemoFragment, which declares no injected fields of its own.
 * All member injection goes to the TurnOffDemoFragment members binding that attach resolves. get
 * creates the fragment and injects it through that binding, so attach must already have run or
 * supertype is null.
 */
package com.amazon.kor.demo.fragments.exit;

import com.amazon.kor.demo.fragments.TurnOffDemoFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.amazon.kor.demo.fragments.exit.ExitDemoTurnOffDemoFragment}
 */
public final class ExitDemoTurnOffDemoFragment$$InjectAdapter extends Binding<ExitDemoTurnOffDemoFragment> implements Provider<ExitDemoTurnOffDemoFragment>, MembersInjector<ExitDemoTurnOffDemoFragment> {
  private Binding<TurnOffDemoFragment> supertype;

  public ExitDemoTurnOffDemoFragment$$InjectAdapter() {
    super("com.amazon.kor.demo.fragments.exit.ExitDemoTurnOffDemoFragment", "members/com.amazon.kor.demo.fragments.exit.ExitDemoTurnOffDemoFragment", false, ExitDemoTurnOffDemoFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The members/ key asks for the binding that fills TurnOffDemoFragment's injected fields, not
    // one that constructs it.
    supertype = (Binding<TurnOffDemoFragment>)linker.requestBinding("members/com.amazon.kor.demo.fragments.TurnOffDemoFragment", ExitDemoTurnOffDemoFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the parent members binding is reported. The constructor needs nothing, so getBindings
    // is left empty.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ExitDemoTurnOffDemoFragment get() {
    ExitDemoTurnOffDemoFragment result = new ExitDemoTurnOffDemoFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ExitDemoTurnOffDemoFragment object) {
    supertype.injectMembers(object);
  }

}
