/*
 * Builds KioskPageflipperBehavior and injects, in order, the package manager utility, the shared
 * DemoBehavior and the fields declared on PageflipperBehavior. The behavior's exit reads the kiosk
 * component from DemoBehavior and checks it with the package manager utility, so both must be set
 * before exit is called. get ensures this by injecting right after construction.
 */
package com.amazon.kor.demo.behavior;

import com.amazon.kor.demo.utilities.PackageManagerUtility;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class KioskPageflipperBehavior$$InjectAdapter extends Binding<KioskPageflipperBehavior>
        implements Provider<KioskPageflipperBehavior>, MembersInjector<KioskPageflipperBehavior> {
  private Binding<DemoBehavior> demoBehavior;
  private Binding<PackageManagerUtility> packageManagerUtility;
  private Binding<PageflipperBehavior> supertype;

  public KioskPageflipperBehavior$$InjectAdapter() {
    // Unscoped, so each get returns a new behavior, while the DemoBehavior inside each one comes
    // from a binding flagged as a singleton.
    super("com.amazon.kor.demo.behavior.KioskPageflipperBehavior", "members/com.amazon.kor.demo.behavior.KioskPageflipperBehavior", false, KioskPageflipperBehavior.class);
  }

  @Override public void attach(Linker linker) {
    packageManagerUtility = (Binding<PackageManagerUtility>) linker.requestBinding("com.amazon.kor.demo.utilities.PackageManagerUtility", KioskPageflipperBehavior.class, getClass().getClassLoader());
    // Keyed by class name with no qualifier, so this resolves to the DemoBehavior binding whose
    // constructor reads the manifest.
    demoBehavior = (Binding<DemoBehavior>) linker.requestBinding("com.amazon.kor.demo.behavior.DemoBehavior", KioskPageflipperBehavior.class, getClass().getClassLoader());
    supertype = (Binding<PageflipperBehavior>) linker.requestBinding("members/com.amazon.kor.demo.behavior.PageflipperBehavior", KioskPageflipperBehavior.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field dependencies because the constructor takes no arguments.
    injectMembersBindings.add(packageManagerUtility);
    injectMembersBindings.add(demoBehavior);
    injectMembersBindings.add(supertype);
  }

  @Override public KioskPageflipperBehavior get() {
    KioskPageflipperBehavior result = new KioskPageflipperBehavior();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(KioskPageflipperBehavior object) {
    object.packageManagerUtility = packageManagerUtility.get();
    object.demoBehavior = demoBehavior.get();
    supertype.injectMembers(object);
  }
}
