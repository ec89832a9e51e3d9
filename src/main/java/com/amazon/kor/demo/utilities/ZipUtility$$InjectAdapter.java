/*
 * Dagger 1 binding that creates ZipUtility with its no-argument constructor and injects its
 * pathHelper and demoManifestUtility fields. attach has to resolve both dependency bindings before
 * get or injectMembers is called, because those methods dereference the stored bindings.
 */
package com.amazon.kor.demo.utilities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ZipUtility>} implementation which satisfies various members injections
 * and provides the instance through a method call on {@code get()}.
 */
public final class ZipUtility$$InjectAdapter
        extends Binding<ZipUtility> implements Provider<ZipUtility>, MembersInjector<ZipUtility> {
    private Binding<PathHelper> pathHelper;
    private Binding<DemoManifestUtility> demoManifestUtility;

    public ZipUtility$$InjectAdapter() {
        // The false argument means this binding is not a singleton, so each get call builds a
        // fresh ZipUtility, while the singleton PathHelper it receives is shared.
        super("com.amazon.kor.demo.utilities.ZipUtility", "members/com.amazon.kor.demo.utilities.ZipUtility", false, ZipUtility.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Dependencies are requested by fully qualified class name, with ZipUtility recorded as
        // the class requiring them.
        pathHelper = (Binding<PathHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.PathHelper", ZipUtility.class, getClass().getClassLoader());
        demoManifestUtility = (Binding<DemoManifestUtility>) linker.requestBinding("com.amazon.kor.demo.utilities.DemoManifestUtility", ZipUtility.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are member dependencies because ZipUtility is built without constructor arguments.
        injectMembersBindings.add(pathHelper);
        injectMembersBindings.add(demoManifestUtility);
    }

    @Override
    public ZipUtility get() {
        ZipUtility result = new ZipUtility();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ZipUtility object) {
        object.pathHelper = pathHelper.get();
        object.demoManifestUtility = demoManifestUtility.get();
    }
}
