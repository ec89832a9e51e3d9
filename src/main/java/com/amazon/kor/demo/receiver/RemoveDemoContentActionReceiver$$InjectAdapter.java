/*
 * Tells Dagger how to create RemoveDemoContentActionReceiver and fill its injected field. attach
 * looks up the ZipUtility binding and the members binding of InjectableBroadcastReceiver, and
 * getDependencies reports both as members-injection dependencies. injectMembers sets zipUtility,
 * then lets the supertype binding inject the fields declared in the parent class. get builds a
 * receiver with the no-argument constructor and injects it before returning it.
 */
package com.amazon.kor.demo.receiver;

import com.amazon.kor.demo.di.InjectableBroadcastReceiver;
import com.amazon.kor.demo.utilities.ZipUtility;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.amazon.kor.demo.receiver.RemoveDemoContentActionReceiver}
 */
public final class RemoveDemoContentActionReceiver$$InjectAdapter extends Binding<RemoveDemoContentActionReceiver> implements Provider<RemoveDemoContentActionReceiver>, MembersInjector<RemoveDemoContentActionReceiver> {
    private Binding<ZipUtility> zipUtility;
    private Binding<InjectableBroadcastReceiver> supertype;

    public RemoveDemoContentActionReceiver$$InjectAdapter() {
        // The false argument marks the binding as not singleton, so each get builds a new
        // receiver.
        super("com.amazon.kor.demo.receiver.RemoveDemoContentActionReceiver", "members/com.amazon.kor.demo.receiver.RemoveDemoContentActionReceiver", false, RemoveDemoContentActionReceiver.class);
    }

    @Override
    public void attach(Linker linker) {
        this.zipUtility = (Binding<ZipUtility>) linker.requestBinding("com.amazon.kor.demo.utilities.ZipUtility", RemoveDemoContentActionReceiver.class, getClass().getClassLoader());
        // The false argument allows the parent class to have no injectable fields of its own.
        this.supertype = (Binding<InjectableBroadcastReceiver>) linker.requestBinding("members/com.amazon.kor.demo.di.InjectableBroadcastReceiver", RemoveDemoContentActionReceiver.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.zipUtility);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public RemoveDemoContentActionReceiver get() {
        RemoveDemoContentActionReceiver result = new RemoveDemoContentActionReceiver();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RemoveDemoContentActionReceiver object) {
        // attach must have run first, since the Binding fields stay null until then and would
        // throw here.
        object.zipUtility = this.zipUtility.get();
        this.supertype.injectMembers(object);
    }
}
