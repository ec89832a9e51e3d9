/*
 * Registers ActivityModule's three provider methods with a Dagger 1 object graph, keyed by fully
 * qualified type name. getBindings puts one binding per key, and each binding keeps the module
 * instance and calls the matching provider method from get(). The PageflipperBehavior binding
 * depends on four other bindings. Its attach resolves them through the Linker, getDependencies
 * reports them to the graph, and get() can then pass their values to the module. Because of this,
 * attach must run before get.
 */
package com.amazon.kor.demo.di;

import android.app.Activity;
import android.content.res.Resources;

import com.amazon.kor.demo.behavior.AttractorLoopOnlyPageflipperBehavior;
import com.amazon.kor.demo.behavior.DemoBehavior;
import com.amazon.kor.demo.behavior.FullDemoPageflipperBehavior;
import com.amazon.kor.demo.behavior.KioskPageflipperBehavior;
import com.amazon.kor.demo.behavior.PageflipperBehavior;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ActivityModule}.
 *
 * <p>This module is a <i>complete</i> include: it can be used to build
 * a functional object graph. 
 *
 * <p>This module is a <i>library</i> adapter.
 *
 * @see dagger.Module#library()
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Each key is prefixed with "members/" and names a class whose members this graph may inject.
   * The list matches the injects list in ActivityModule's annotation.
   */
  private static final String[] INJECTS = { "members/com.amazon.kor.demo.activity.FirstRunActivationStarterActivity", "members/com.amazon.kor.demo.activity.FirstRunActivationActivity", "members/com.amazon.kor.demo.activity.AutomatedFirstRunActivationActivity", "members/com.amazon.kor.demo.activity.DemoActivationActivity", "members/com.amazon.kor.demo.activity.DemoConfigurationActivity", "members/com.amazon.kor.demo.activity.DeviceAlreadyRegisteredActivity", "members/com.amazon.kor.demo.activity.EnterDemoActivity", "members/com.amazon.kor.demo.activity.ExitDemoActivity", "members/com.amazon.kor.demo.pageflipper.PageflipperActivity", "members/com.amazon.kor.demo.pageflipper.DefaultPageflipper", "members/com.amazon.kor.demo.activity.VerifyDemoActivity", "members/com.amazon.kor.demo.factory.FactoryActivationActivity" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * FragmentModule's bindings are brought in together with this module.
   */
  private static final Class<?>[] INCLUDES = { FragmentModule.class };

  public ActivityModule$$ModuleAdapter() {
    // The arguments, in order, are: the injectable keys, no static injections, overrides false,
    // the included modules, complete true and library true.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * The keys are the type names the graph looks up. Putting a key that is already in the map
   * replaces its earlier binding.
   */
  @Override public void getBindings(Map<String, dagger.internal.Binding<?>> map) {
    // All three adapters are given the same module, so every binding here calls into one
    // ActivityModule instance.
    map.put("android.app.Activity", new ProvideActivityProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    map.put("com.amazon.kor.demo.behavior.PageflipperBehavior", new ProvidePageflipperBehaviorProvidesAdapter(module));
  }

  /**
   * Provides a {@code @Provides @Singleton} binding for {@link ActivityModule#provideActivity()}.
   */
  public static final class ProvideActivityProvidesAdapter extends Binding<Activity> implements Provider<Activity> {
    private final ActivityModule module;

    public ProvideActivityProvidesAdapter(ActivityModule module) {
      // The members key is null because this binding only provides a value and injects no members.
      // True marks the binding as a singleton. The last argument names the provider method the
      // binding stands for.
      super("android.app.Activity", null, true, "com.amazon.kor.demo.di.ActivityModule.provideActivity()");
      this.module = module;
      // The library flag means the graph does not treat this binding as an error if nothing uses
      // it.
      setLibrary(true);
    }

    @Override
    public Activity get() {
      // Returns the Activity the module was constructed with.
      return module.provideActivity();
    }

  }
  /**
   * Provides a {@code @Provides @Singleton} binding for {@link ActivityModule#provideResources()}.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
    private final ActivityModule module;

    public ProvideResourcesProvidesAdapter(ActivityModule module) {
      super("android.content.res.Resources", null, true, "com.amazon.kor.demo.di.ActivityModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Resources get() {
      // Reads the Resources from the module's Activity when get is called.
      return module.provideResources();
    }

  }
  /**
   * Provides a {@code @Provides @Singleton} binding for {@link ActivityModule#providePageflipperBehavior}.
   */
  public static final class ProvidePageflipperBehaviorProvidesAdapter extends Binding<PageflipperBehavior> implements Provider<PageflipperBehavior> {
    private final ActivityModule module;
    /**
     * These four fields are null until attach runs, so calling get before linking would fail.
     */
    private Binding<DemoBehavior> demoBehavior;
    private Binding<FullDemoPageflipperBehavior> fullDemoPageflipperBehavior;
    private Binding<AttractorLoopOnlyPageflipperBehavior> attractorLoopOnlyPageflipperBehavior;
    private Binding<KioskPageflipperBehavior> kioskPageflipperBehavior;

    public ProvidePageflipperBehaviorProvidesAdapter(ActivityModule module) {
      super("com.amazon.kor.demo.behavior.PageflipperBehavior", null, true, "com.amazon.kor.demo.di.ActivityModule.providePageflipperBehavior()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Each binding is requested by type name, with ActivityModule named as the requester and
      // this class's loader used to load the type.
      demoBehavior = (Binding<DemoBehavior>) linker.requestBinding("com.amazon.kor.demo.behavior.DemoBehavior", ActivityModule.class, getClass().getClassLoader());
      fullDemoPageflipperBehavior = (Binding<FullDemoPageflipperBehavior>) linker.requestBinding("com.amazon.kor.demo.behavior.FullDemoPageflipperBehavior", ActivityModule.class, getClass().getClassLoader());
      attractorLoopOnlyPageflipperBehavior = (Binding<AttractorLoopOnlyPageflipperBehavior>) linker.requestBinding("com.amazon.kor.demo.behavior.AttractorLoopOnlyPageflipperBehavior", ActivityModule.class, getClass().getClassLoader());
      kioskPageflipperBehavior = (Binding<KioskPageflipperBehavior>) linker.requestBinding("com.amazon.kor.demo.behavior.KioskPageflipperBehavior", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting all four bindings lets the graph link and check them before get runs.
      // injectMembersBindings stays empty because nothing here is member-injected.
      getBindings.add(demoBehavior);
      getBindings.add(fullDemoPageflipperBehavior);
      getBindings.add(attractorLoopOnlyPageflipperBehavior);
      getBindings.add(kioskPageflipperBehavior);
    }

    @Override
    public PageflipperBehavior get() {
      // All four dependencies are obtained on every call, even though the module returns only one
      // of them.
      return module.providePageflipperBehavior(demoBehavior.get(), fullDemoPageflipperBehavior.get(), attractorLoopOnlyPageflipperBehavior.get(), kioskPageflipperBehavior.get());
    }

  }
}
