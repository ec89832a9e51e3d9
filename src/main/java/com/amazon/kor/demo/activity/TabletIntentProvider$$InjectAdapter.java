/*
 * Builds TabletIntentProvider instances with the no-argument constructor and then injects them.
 * The class declares no injected fields of its own, so injection is handed wholly to
 * IntentProvider's members binding, which sets configurationProvider.
 */
package com.amazon.kor.demo.activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TabletIntentProvider$$InjectAdapter extends Binding<TabletIntentProvider>
        implements Provider<TabletIntentProvider>, MembersInjector<TabletIntentProvider> {
  private Binding<IntentProvider> supertype;

  public TabletIntentProvider$$InjectAdapter() {
    super("com.amazon.kor.demo.activity.TabletIntentProvider", "members/com.amazon.kor.demo.activity.TabletIntentProvider", false, TabletIntentProvider.class);
  }

  @Override public void attach(Linker linker) {
    // The members key asks only for field injection; false and true tell the linker that the
    // supertype need not have injections and may go unused.
    supertype = (Binding<IntentProvider>) linker.requestBinding("members/com.amazon.kor.demo.activity.IntentProvider", TabletIntentProvider.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override public TabletIntentProvider get() {
    TabletIntentProvider result = new TabletIntentProvider();
    // Injection follows construction, so configurationProvider is set before getCMSResetIntent can
    // be called.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(TabletIntentProvider object) {
    supertype.injectMembers(object);
  }
}
