/*
 * Fills the injected configurationProvider field of any IntentProvider subclass instance. It
 * offers members injection only, never construction, because IntentProvider is abstract. attach
 * must run before injectMembers, since it resolves the ConfigurationProvider binding that
 * injectMembers reads.
 */
package com.amazon.kor.demo.activity;

import com.amazon.kor.demo.configuration.ConfigurationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class IntentProvider$$InjectAdapter extends Binding<IntentProvider>
        implements MembersInjector<IntentProvider> {
  private Binding<ConfigurationProvider> configurationProvider;

  public IntentProvider$$InjectAdapter() {
    // A null provide key registers no way to create an IntentProvider, only the "members/" key
    // that subclasses request.
    super(null, "members/com.amazon.kor.demo.activity.IntentProvider", false, IntentProvider.class);
  }

  @Override public void attach(Linker linker) {
    configurationProvider = (Binding<ConfigurationProvider>) linker.requestBinding("com.amazon.kor.demo.configuration.ConfigurationProvider", IntentProvider.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(configurationProvider);
  }

  @Override public void injectMembers(IntentProvider object) {
    object.configurationProvider = configurationProvider.get();
  }
}
