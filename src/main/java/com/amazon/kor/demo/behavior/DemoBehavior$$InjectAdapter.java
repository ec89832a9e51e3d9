/*
 * Supplies the shared DemoBehavior: the manifest utility goes into the constructor, and the
 * package manager utility is set into a field afterward. Because of that order, the DemoBehavior
 * constructor can read the manifest but must not touch packageManagerUtility, which is still null
 * while the constructor runs.
 */
package com.amazon.kor.demo.behavior;

import com.amazon.kor.demo.utilities.DemoManifestUtility;
import com.amazon.kor.demo.utilities.PackageManagerUtility;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DemoBehavior$$InjectAdapter extends Binding<DemoBehavior>
        implements Provider<DemoBehavior>, MembersInjector<DemoBehavior> {
  private Binding<DemoManifestUtility> demoManifestUtility;
  private Binding<PackageManagerUtility> packageManagerUtility;

   public DemoBehavior$$InjectAdapter() {
    // The true flag marks this binding as a singleton, matching the @Singleton annotation on the
    // class.
    super("com.amazon.kor.demo.behavior.DemoBehavior", "members/com.amazon.kor.demo.behavior.DemoBehavior", true, DemoBehavior.class);
  }

  @Override public void attach(Linker linker) {
    demoManifestUtility = (Binding<DemoManifestUtility>) linker.requestBinding("com.amazon.kor.demo.utilities.DemoManifestUtility", DemoBehavior.class, getClass().getClassLoader());
    packageManagerUtility = (Binding<PackageManagerUtility>) linker.requestBinding("com.amazon.kor.demo.utilities.PackageManagerUtility", DemoBehavior.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Dependencies are split by use: the constructor argument goes in getBindings and the field
    // goes in injectMembersBindings.
    getBindings.add(demoManifestUtility);
    injectMembersBindings.add(packageManagerUtility);
  }

  @Override public DemoBehavior get() {
    DemoBehavior result = new DemoBehavior(demoManifestUtility.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DemoBehavior object) {
    object.packageManagerUtility = packageManagerUtility.get();
  }
}
