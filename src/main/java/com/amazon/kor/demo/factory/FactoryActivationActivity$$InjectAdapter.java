/*
 * Dagger binding that builds a FactoryActivationActivity and fills its three injected fields, then
 * hands the same object to the InjectableActivity members binding so the superclass's fields are
 * filled too. The linker must call attach before get or injectMembers, because attach stores the
 * bindings those methods read from. getDependencies reports all four bindings as member-injection
 * dependencies so the graph links them.
 */
package com.amazon.kor.demo.factory;

import com.amazon.kor.demo.activity.IntentProvider;
import com.amazon.kor.demo.di.InjectableActivity;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.utilities.FullscreenHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FactoryActivationActivity$$InjectAdapter extends Binding<FactoryActivationActivity> implements Provider<FactoryActivationActivity>, MembersInjector<FactoryActivationActivity> {
	private Binding<FullscreenHelper> fullscreenHelper;
	private Binding<DemoFlagHelper> demoFlagHelper;
	private Binding<IntentProvider> intentProvider;
	private Binding<InjectableActivity> supertype;

	public FactoryActivationActivity$$InjectAdapter() {
		// The object is registered under both the plain class key and the members/ key, so one
		// adapter serves both construction and member injection; false marks it as not a
		// singleton, so each get builds a new activity.
		super("com.amazon.kor.demo.factory.FactoryActivationActivity", "members/com.amazon.kor.demo.factory.FactoryActivationActivity", false, FactoryActivationActivity.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		fullscreenHelper = (Binding<FullscreenHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.FullscreenHelper", FactoryActivationActivity.class, getClass().getClassLoader());
		demoFlagHelper = (Binding<DemoFlagHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.DemoFlagHelper", FactoryActivationActivity.class, getClass().getClassLoader());
		intentProvider = (Binding<IntentProvider>) linker.requestBinding("com.amazon.kor.demo.activity.IntentProvider", FactoryActivationActivity.class, getClass().getClassLoader());
		// The two trailing flags let the superclass binding exist even if it has no injected
		// members of its own, and mark it as a library binding.
		supertype = (Binding<InjectableActivity>) linker.requestBinding("members/com.amazon.kor.demo.di.InjectableActivity", FactoryActivationActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// getBindings stays empty because construction uses the no-argument constructor and every
		// dependency is a field.
		injectMembersBindings.add(fullscreenHelper);
		injectMembersBindings.add(demoFlagHelper);
		injectMembersBindings.add(intentProvider);
		injectMembersBindings.add(supertype);
	}

	@Override
	public FactoryActivationActivity get() {
		FactoryActivationActivity result = new FactoryActivationActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(FactoryActivationActivity object) {
		// Each get on a field binding resolves the dependency at injection time, so this only
		// works after attach has run.
		object.fullscreenHelper = fullscreenHelper.get();
		object.demoFlagHelper = demoFlagHelper.get();
		object.intentProvider = intentProvider.get();
		// Superclass members are injected after this class's own fields.
		supertype.injectMembers(object);
	}

}
