/*
 * Tells Dagger how to create ShipModeReceiver and inject its two fields. attach requests bindings
 * for DemoFlagHelper, PackageManagerUtility and the members of the parent
 * InjectableBroadcastReceiver. getDependencies lists all three as members-injection dependencies.
 * injectMembers sets both fields, then delegates to the parent binding; get constructs a receiver
 * with the no-argument constructor and injects it before returning.
 */
package com.amazon.kor.demo.receiver;

import com.amazon.kor.demo.di.InjectableBroadcastReceiver;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.utilities.PackageManagerUtility;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.amazon.kor.demo.receiver.ShipModeReceiver}
 */
public final class ShipModeReceiver$$InjectAdapter extends Binding<ShipModeReceiver> implements Provider<ShipModeReceiver>, MembersInjector<ShipModeReceiver> {
    private Binding<DemoFlagHelper> demoFlagHelper;
    private Binding<PackageManagerUtility> packageManagerUtility;
    private Binding<InjectableBroadcastReceiver> supertype;

    public ShipModeReceiver$$InjectAdapter() {
        // The true argument marks the binding as singleton, in line with the @Singleton annotation
        // on ShipModeReceiver, so the graph hands out one shared instance.
        super("com.amazon.kor.demo.receiver.ShipModeReceiver", "members/com.amazon.kor.demo.receiver.ShipModeReceiver", true, ShipModeReceiver.class);
    }

    @Override
    public void attach(Linker linker) {
        this.demoFlagHelper = (Binding<DemoFlagHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.DemoFlagHelper", ShipModeReceiver.class, getClass().getClassLoader());
        this.packageManagerUtility = (Binding<PackageManagerUtility>) linker.requestBinding("com.amazon.kor.demo.utilities.PackageManagerUtility", ShipModeReceiver.class, getClass().getClassLoader());
        // The false argument allows the parent class to have no injectable fields of its own.
        this.supertype = (Binding<InjectableBroadcastReceiver>) linker.requestBinding("members/com.amazon.kor.demo.di.InjectableBroadcastReceiver", ShipModeReceiver.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.demoFlagHelper);
        injectMembersBindings.add(this.packageManagerUtility);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public ShipModeReceiver get() {
        ShipModeReceiver result = new ShipModeReceiver();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ShipModeReceiver object) {
        // Runs only after attach; called earlier, the field bindings would still be null and this
        // line would throw.
        object.demoFlagHelper = this.demoFlagHelper.get();
        object.packageManagerUtility = this.packageManagerUtility.get();
        this.supertype.injectMembers(object);
    }
}
