/*
 * Tells Dagger how to build TardisKeyDetector through its PathHelper constructor. The dependency
 * goes into getBindings rather than the members set because it is passed to the constructor, and
 * the class has no injected fields.
 */
package com.amazon.kor.demo.receiver;

import com.amazon.kor.demo.utilities.PathHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.amazon.kor.demo.receiver.TardisKeyDetector}
 */
public final class TardisKeyDetector$$InjectAdapter extends Binding<TardisKeyDetector> implements Provider<TardisKeyDetector> {
    private Binding<PathHelper> pathHelper;

    public TardisKeyDetector$$InjectAdapter() {
        // The true argument makes the binding singleton, so whoever registers the detector and
        // whoever reads the mount path share one instance and its state.
        super("com.amazon.kor.demo.receiver.TardisKeyDetector", "members/com.amazon.kor.demo.receiver.TardisKeyDetector", true, TardisKeyDetector.class);
    }

    @Override
    public void attach(Linker linker) {
        this.pathHelper = (Binding<PathHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.PathHelper", TardisKeyDetector.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.pathHelper);
    }

    @Override
    public TardisKeyDetector get() {
        TardisKeyDetector result = new TardisKeyDetector(this.pathHelper.get());
        return result;
    }
}
