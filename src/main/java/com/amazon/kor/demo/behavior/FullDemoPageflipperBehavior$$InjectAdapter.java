/*
 * Creates FullDemoPageflipperBehavior with its no-argument constructor, then injects in two steps.
 * First it sets its own packageManager field from the PackageManagerUtility binding. Then it fills
 * the fields declared on PageflipperBehavior through the supertype members binding. attach must
 * run before get or injectMembers, because it resolves both bindings those methods read.
 */
package com.amazon.kor.demo.behavior;

import com.amazon.kor.demo.utilities.PackageManagerUtility;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FullDemoPageflipperBehavior$$InjectAdapter extends Binding<FullDemoPageflipperBehavior>
        implements Provider<FullDemoPageflipperBehavior>, MembersInjector<FullDemoPageflipperBehavior> {
  private Binding<PackageManagerUtility> packageManager;
  private Binding<PageflipperBehavior> supertype;

  public FullDemoPageflipperBehavior$$InjectAdapter() {
    // False marks the binding as unscoped, so each get call returns a new, separately injected
    // behavior.
    super("com.amazon.kor.demo.behavior.FullDemoPageflipperBehavior", "members/com.amazon.kor.demo.behavior.FullDemoPageflipperBehavior", false, FullDemoPageflipperBehavior.class);
  }

  @Override public void attach(Linker linker) {
    packageManager = (Binding<PackageManagerUtility>) linker.requestBinding("com.amazon.kor.demo.utilities.PackageManagerUtility", FullDemoPageflipperBehavior.class, getClass().getClassLoader());
    supertype = (Binding<PageflipperBehavior>) linker.requestBinding("members/com.amazon.kor.demo.behavior.PageflipperBehavior", FullDemoPageflipperBehavior.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are field dependencies; get takes no constructor arguments, so getBindings
    // stays empty.
    injectMembersBindings.add(packageManager);
    injectMembersBindings.add(supertype);
  }

  @Override public FullDemoPageflipperBehavior get() {
    FullDemoPageflipperBehavior result = new FullDemoPageflipperBehavior();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FullDemoPageflipperBehavior object) {
    // The subclass field is set first, then the superclass fields, on every injectMembers call.
    object.packageManager = packageManager.get();
    supertype.injectMembers(object);
  }
}
