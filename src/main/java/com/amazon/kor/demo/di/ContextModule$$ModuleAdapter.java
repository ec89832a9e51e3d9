/*
 * Registers ContextModule's three provider methods with the Dagger object graph: getBindings keys
 * each binding by the full name of the type it returns, and each binding calls back into the
 * module instance. The PackageManager and ContentResolver bindings ask the linker for the Context
 * binding in attach and read it in get, so attach must run before get.
 */
package com.amazon.kor.demo.di;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ContextModule.
 */
public final class ContextModule$$ModuleAdapter extends ModuleAdapter<ContextModule> {
  /**
   * Empty: the module injects no classes and no static members of its own.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * CommonModule comes with this module, so every graph built from it holds CommonModule's
   * bindings.
   */
  private static final Class<?>[] INCLUDES = { CommonModule.class };

  public ContextModule$$ModuleAdapter() {
    // The flags, in order: overrides false, complete true, library true.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * The application is a constructor argument, so the graph can't create this module itself.
   */
  @Override
  public ContextModule newModule() {
    throw new UnsupportedOperationException("ContextModule needs the application");
  }

  /**
   * These keys must match the names other bindings request, as attach below requests
   * "android.content.Context".
   */
  @Override
  public void getBindings(Map<String, Binding<?>> map) {
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.put("android.content.pm.PackageManager", new ProvidePackageManagerProvidesAdapter(module));
    map.put("android.content.ContentResolver", new ProvideContentResolverProvidesAdapter(module));
  }

  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final ContextModule module;

    public ProvideContextProvidesAdapter(ContextModule module) {
      // No members key; true makes the binding a singleton to match @Singleton on provideContext,
      // and the last argument names the method it comes from.
      super("android.content.Context", null, true, "com.amazon.kor.demo.di.ContextModule.provideContext()");
      this.module = module;
      // Library mode, as the module declares library = true, so the graph doesn't report this
      // binding when nothing uses it.
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  public static final class ProvidePackageManagerProvidesAdapter extends Binding<PackageManager> implements Provider<PackageManager> {
    private final ContextModule module;
    private Binding<Context> appContext;

    public ProvidePackageManagerProvidesAdapter(ContextModule module) {
      super("android.content.pm.PackageManager", null, true, "com.amazon.kor.demo.di.ContextModule.providePackageManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolves the Context dependency when the graph links; until then appContext is null and
      // get would throw.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ContextModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring the Context dependency lets the graph check that Context is bound.
      getBindings.add(appContext);
    }

    @Override
    public PackageManager get() {
      // Passes the graph's Context to the module, which asks it for its PackageManager.
      return module.providePackageManager(appContext.get());
    }
  }

  public static final class ProvideContentResolverProvidesAdapter extends Binding<ContentResolver> implements Provider<ContentResolver> {
    private final ContextModule module;
    private Binding<Context> appContext;

    public ProvideContentResolverProvidesAdapter(ContextModule module) {
      super("android.content.ContentResolver", null, true, "com.amazon.kor.demo.di.ContextModule.provideContentResolver()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same linking as the PackageManager binding: the ContentResolver also comes from the
      // graph's Context.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ContextModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appContext);
    }

    @Override
    public ContentResolver get() {
      return module.provideContentResolver(appContext.get());
    }
  }
}
