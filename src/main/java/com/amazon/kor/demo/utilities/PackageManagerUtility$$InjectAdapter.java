/*
 * Dagger 1 binding that builds PackageManagerUtility through its no-argument constructor and then
 * fills its package-private packageManager and context fields. The linker calls attach first to
 * resolve both dependency bindings by key, and only after that can get or injectMembers run;
 * before attach both fields are null and either call would throw.
 */
package com.amazon.kor.demo.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PackageManagerUtility>} implementation which satisfies various members injections
 * and provides the instance through a method call on {@code get()}.
 */
public final class PackageManagerUtility$$InjectAdapter
        extends Binding<PackageManagerUtility> implements Provider<PackageManagerUtility>, MembersInjector<PackageManagerUtility> {
    private Binding<PackageManager> packageManager;
    private Binding<Context> context;

    public PackageManagerUtility$$InjectAdapter() {
        // The true argument marks this binding as a singleton, so the graph caches and reuses the
        // first instance that get builds.
        super("com.amazon.kor.demo.utilities.PackageManagerUtility", "members/com.amazon.kor.demo.utilities.PackageManagerUtility", true, PackageManagerUtility.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each binding is looked up by its type's fully qualified name, with PackageManagerUtility
        // named as the class that requires it.
        packageManager = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", PackageManagerUtility.class, getClass().getClassLoader());
        context = (Binding<Context>) linker.requestBinding("android.content.Context", PackageManagerUtility.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the members set is filled, because the constructor takes no parameters and so needs
        // no constructor bindings.
        injectMembersBindings.add(packageManager);
        injectMembersBindings.add(context);
    }

    @Override
    public PackageManagerUtility get() {
        PackageManagerUtility result = new PackageManagerUtility();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PackageManagerUtility object) {
        // Each call asks the dependency binding for its current instance.
        object.packageManager = packageManager.get();
        object.context = context.get();
    }
}
