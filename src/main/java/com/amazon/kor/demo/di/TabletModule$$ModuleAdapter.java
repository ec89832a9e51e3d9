/*
 * Registers TabletModule with the Dagger 1 runtime: the constructor passes the module's metadata
 * to ModuleAdapter, newModule creates the module instance, and getBindings puts one binding per
 * provided interface into the map, keyed by type name. Once the Linker calls attach, each binding
 * looks up its tablet implementation, reports it as a dependency, and on get passes that instance
 * through the matching TabletModule method, so IntentProvider and ConfigurationProvider resolve to
 * the tablet classes.
 */
package com.amazon.kor.demo.di;

import com.amazon.kor.demo.activity.IntentProvider;
import com.amazon.kor.demo.activity.TabletIntentProvider;
import com.amazon.kor.demo.configuration.ConfigurationProvider;
import com.amazon.kor.demo.configuration.TabletConfigurationProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and is responsible for instantiating, injecting and
 * binding to the correct providers and sub modules.
 */
public final class TabletModule$$ModuleAdapter extends ModuleAdapter<TabletModule> {
  private static final String[] INJECTS = new String[] { };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  /**
   * CommonModule's bindings load along with this module, and with overrides set to true the two
   * keys added in getBindings may replace bindings with the same keys.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
      CommonModule.class,
  };

  public TabletModule$$ModuleAdapter() {
    super(INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override public TabletModule newModule() {
    return new TabletModule();
  }

  @Override public void getBindings(Map<String, Binding<?>> map) {
    // A request for the fully qualified IntentProvider name resolves to this adapter.
    map.put("com.amazon.kor.demo.activity.IntentProvider", new ProvideIntentProviderProvidesAdapter(module));
    map.put("com.amazon.kor.demo.configuration.ConfigurationProvider", new ProvideConfigurationProviderProvidesAdapter(module));
  }

  /**
   * Provides an instance for {@link TabletConfigurationProvider} when
   * {@link ConfigurationProvider} is requested.
   */
  public static final class ProvideConfigurationProviderProvidesAdapter extends Binding<ConfigurationProvider> implements Provider<ConfigurationProvider> {
    private final TabletModule module;
    private Binding<TabletConfigurationProvider> tabletConfigurationProvider;

    public ProvideConfigurationProviderProvidesAdapter(TabletModule module) {
      // Arguments are the provide key, no members key, singleton true to match @Singleton, and the
      // method name reported as the requirer.
      super("com.amazon.kor.demo.configuration.ConfigurationProvider", null, true, "com.amazon.kor.demo.di.TabletModule.provideConfigurationProvider()");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // The field stays null until linking runs this method, so get must not be called before
      // attach.
      tabletConfigurationProvider = (Binding<TabletConfigurationProvider>) linker.requestBinding("com.amazon.kor.demo.configuration.TabletConfigurationProvider", TabletModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The dependency is listed as a provided instance rather than under members injection
      // because get needs a whole object.
      getBindings.add(tabletConfigurationProvider);
    }

    @Override public ConfigurationProvider get() {
      // Each call returns whatever the linked binding yields, since provideConfigurationProvider
      // returns its argument unchanged.
      return module.provideConfigurationProvider(tabletConfigurationProvider.get());
    }
  }

  /**
   * Provides an instance for {@link TabletIntentProvider} when
   * {@link IntentProvider} is requested.
   */
  public static final class ProvideIntentProviderProvidesAdapter extends Binding<IntentProvider> implements Provider<IntentProvider> {
    private final TabletModule module;
    private Binding<TabletIntentProvider> tabletIntentProvider;

    public ProvideIntentProviderProvidesAdapter(TabletModule module) {
      super("com.amazon.kor.demo.activity.IntentProvider", null, true, "com.amazon.kor.demo.di.TabletModule.provideIntentProvider()");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // The requirer is TabletModule, which names this module when the binding cannot be found.
      tabletIntentProvider = (Binding<TabletIntentProvider>) linker.requestBinding("com.amazon.kor.demo.activity.TabletIntentProvider", TabletModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(tabletIntentProvider);
    }

    @Override public IntentProvider get() {
      // Same flow as the configuration adapter: get the tablet instance and return it as an
      // IntentProvider.
      return module.provideIntentProvider(tabletIntentProvider.get());
    }
  }
}
