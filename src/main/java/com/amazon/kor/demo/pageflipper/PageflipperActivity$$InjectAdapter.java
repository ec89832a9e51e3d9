package com.amazon.kor.demo.pageflipper;

import com.amazon.kor.demo.behavior.PageflipperBehavior;
import com.amazon.kor.demo.di.InjectableActivity;
import com.amazon.kor.demo.receiver.BatteryLevelReceiver;
import com.amazon.kor.demo.service.PowerManagementServiceConnection;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.utilities.Device;
import com.amazon.kor.demo.utilities.FullscreenHelper;
import com.amazon.kor.demo.utilities.MetricsUtility;
import com.amazon.kor.demo.utilities.PackageManagerUtility;
import com.amazon.kor.demo.utilities.WakeLockDelegate;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<PageflipperActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields of PageflipperActivity.
 * <li>Providing PageflipperActivity for method, constructor and field bindings.
 * <li>Injecting the {@link InjectableActivity} "superclass" graph.
 * </ul>
 */
public final class PageflipperActivity$$InjectAdapter extends Binding<PageflipperActivity>
		implements Provider<PageflipperActivity>, MembersInjector<PageflipperActivity> {
  private Binding<DemoFlagHelper> demoFlagHelper;
  private Binding<Device.Family> family;
  private Binding<BatteryLevelReceiver> batteryLevelReceiver;
  private Binding<PageflipperBehavior> behavior;
  private Binding<FullscreenHelper> fullscreenHelper;
  private Binding<PackageManagerUtility> packageManagerUtility;
  private Binding<PowerManagementServiceConnection> serviceConnection;
  private Binding<MetricsUtility> metricsUtility;
  private Binding<WakeLockDelegate> wakeLockDelegate;
  private Binding<Integer> orientation;
  private Binding<InjectableActivity> supertype;

  public PageflipperActivity$$InjectAdapter() {
    // The first key provides the activity; the second injects members into an existing one.
    // NOT_SINGLETON means each get() builds a new instance.
    super("com.amazon.kor.demo.pageflipper.PageflipperActivity", "members/com.amazon.kor.demo.pageflipper.PageflipperActivity", NOT_SINGLETON, PageflipperActivity.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method links this {@code Binding} to its dependencies. This occurs
   * after all bindings have been created. Each binding asks the {@code
   * linker} for the bindings it requires for its own initialization.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names and must match what the modules provide. Nested types
    // use $, as in Device$Family.
    demoFlagHelper = (Binding<DemoFlagHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.DemoFlagHelper", PageflipperActivity.class, getClass().getClassLoader());
    family = (Binding<Device.Family>) linker.requestBinding("com.amazon.kor.demo.utilities.Device$Family", PageflipperActivity.class, getClass().getClassLoader());
    batteryLevelReceiver = (Binding<BatteryLevelReceiver>) linker.requestBinding("com.amazon.kor.demo.receiver.BatteryLevelReceiver", PageflipperActivity.class, getClass().getClassLoader());
    behavior = (Binding<PageflipperBehavior>) linker.requestBinding("com.amazon.kor.demo.behavior.PageflipperBehavior", PageflipperActivity.class, getClass().getClassLoader());
    fullscreenHelper = (Binding<FullscreenHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.FullscreenHelper", PageflipperActivity.class, getClass().getClassLoader());
    packageManagerUtility = (Binding<PackageManagerUtility>) linker.requestBinding("com.amazon.kor.demo.utilities.PackageManagerUtility", PageflipperActivity.class, getClass().getClassLoader());
    serviceConnection = (Binding<PowerManagementServiceConnection>) linker.requestBinding("com.amazon.kor.demo.service.PowerManagementServiceConnection", PageflipperActivity.class, getClass().getClassLoader());
    metricsUtility = (Binding<MetricsUtility>) linker.requestBinding("com.amazon.kor.demo.utilities.MetricsUtility", PageflipperActivity.class, getClass().getClassLoader());
    wakeLockDelegate = (Binding<WakeLockDelegate>) linker.requestBinding("com.amazon.kor.demo.utilities.WakeLockDelegate", PageflipperActivity.class, getClass().getClassLoader());
    // The qualifier is part of the key, so only an Integer bound with @ForPageflipperOrientation
    // satisfies it. It is unboxed into an int field, so a null value throws.
    orientation = (Binding<Integer>) linker.requestBinding("@com.amazon.kor.demo.annotations.ForPageflipperOrientation()/java.lang.Integer", PageflipperActivity.class, getClass().getClassLoader());
    // The trailing flags let InjectableActivity have no injectable members of its own and mark it
    // as library code.
    supertype = (Binding<InjectableActivity>) linker.requestBinding("members/com.amazon.kor.demo.di.InjectableActivity", PageflipperActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method collects the dependencies for the {@code requiredBy}
   * parameter. Other bindings may use this {@code requiredBy} map to
   * traverse the full dependency graph of an object.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes to the members set and none to getBindings, since the activity is built
    // with its no-argument constructor.
    injectMembersBindings.add(demoFlagHelper);
    injectMembersBindings.add(family);
    injectMembersBindings.add(batteryLevelReceiver);
    injectMembersBindings.add(behavior);
    injectMembersBindings.add(fullscreenHelper);
    injectMembersBindings.add(packageManagerUtility);
    injectMembersBindings.add(serviceConnection);
    injectMembersBindings.add(metricsUtility);
    injectMembersBindings.add(wakeLockDelegate);
    injectMembersBindings.add(orientation);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method retrieves the injected object from the dependencies. It
   * should:
   * <ul>
   * <li>Allocate the object. Use field or constructor injection to obtain
   * dependencies needed for the allocation.
   * <li>Perform an field and method injection on the allocated object. Call a
   * field or method injection if the type has a superclass that must be
   * injected.
   * </ul>
   *
   * <p>The returned object should be fully-initialized.
   */
  @Override
  public PageflipperActivity get() {
    PageflipperActivity result = new PageflipperActivity();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method injects dependencies for {@code object} based on the
   * enclosing {@code Binding}'s configuration. It should:
   * <ul>
   * <li>Perform an field and method injection on the {@code object}. Call a
   * field or method injection if the type has a superclass that must be
   * injected.
   * </ul>
   */
  @Override
  public void injectMembers(PageflipperActivity object) {
    // The fields are package-private, which lets this class in the same package assign them
    // directly. Making any of them private breaks these assignments.
    object.demoFlagHelper = demoFlagHelper.get();
    object.family = family.get();
    object.batteryLevelReceiver = batteryLevelReceiver.get();
    object.behavior = behavior.get();
    object.fullscreenHelper = fullscreenHelper.get();
    object.packageManagerUtility = packageManagerUtility.get();
    object.serviceConnection = serviceConnection.get();
    object.metricsUtility = metricsUtility.get();
    object.wakeLockDelegate = wakeLockDelegate.get();
    object.orientation = orientation.get();
    // Superclass members are injected after this class's fields.
    supertype.injectMembers(object);
  }

}
