/*
 * Dagger binding that builds a FactoryActivationService and injects its seven dependencies: demo
 * behavior, manifest utility, demo manager, flag helper, device administrator helper, package
 * manager utility and wake lock delegate. It then passes the object to the InjectableService
 * members binding for the superclass's fields. attach must run before get or injectMembers, since
 * it fills the binding fields those methods dereference. getDependencies lists every binding as a
 * member-injection dependency, so the graph links them all before injection.
 */
package com.amazon.kor.demo.factory;

import com.amazon.kor.demo.behavior.DemoBehavior;
import com.amazon.kor.demo.di.InjectableService;
import com.amazon.kor.demo.lib.DemoManager;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.utilities.DemoManifestUtility;
import com.amazon.kor.demo.utilities.DeviceAdministratorHelper;
import com.amazon.kor.demo.utilities.PackageManagerUtility;
import com.amazon.kor.demo.utilities.WakeLockDelegate;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FactoryActivationService$$InjectAdapter extends Binding<FactoryActivationService> implements Provider<FactoryActivationService>, MembersInjector<FactoryActivationService> {
	private Binding<DemoFlagHelper> demoFlagHelper;
	private Binding<DeviceAdministratorHelper> deviceAdministratorHelper;
	private Binding<PackageManagerUtility> packageManagerUtility;
	private Binding<WakeLockDelegate> wakeLockDelegate;
	private Binding<DemoManifestUtility> demoManifestUtility;
	private Binding<DemoManager> demoManager;
	private Binding<DemoBehavior> demoBehavior;
	private Binding<InjectableService> supertype;

	public FactoryActivationService$$InjectAdapter() {
		// The adapter is keyed by both the class name and its members/ form so it serves
		// construction and member injection. The false means it is not a singleton, so each get
		// returns a fresh service.
		super("com.amazon.kor.demo.factory.FactoryActivationService", "members/com.amazon.kor.demo.factory.FactoryActivationService", false, FactoryActivationService.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// The request order here does not affect behaviour. Each binding is only stored, and it is
		// resolved later in injectMembers.
		demoBehavior = (Binding<DemoBehavior>) linker.requestBinding("com.amazon.kor.demo.behavior.DemoBehavior", FactoryActivationService.class, getClass().getClassLoader());
		demoManifestUtility = (Binding<DemoManifestUtility>) linker.requestBinding("com.amazon.kor.demo.utilities.DemoManifestUtility", FactoryActivationService.class, getClass().getClassLoader());
		demoManager = (Binding<DemoManager>) linker.requestBinding("com.amazon.kor.demo.lib.DemoManager", FactoryActivationService.class, getClass().getClassLoader());
		demoFlagHelper = (Binding<DemoFlagHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.DemoFlagHelper", FactoryActivationService.class, getClass().getClassLoader());
		deviceAdministratorHelper = (Binding<DeviceAdministratorHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.DeviceAdministratorHelper", FactoryActivationService.class, getClass().getClassLoader());
		packageManagerUtility = (Binding<PackageManagerUtility>) linker.requestBinding("com.amazon.kor.demo.utilities.PackageManagerUtility", FactoryActivationService.class, getClass().getClassLoader());
		wakeLockDelegate = (Binding<WakeLockDelegate>) linker.requestBinding("com.amazon.kor.demo.utilities.WakeLockDelegate", FactoryActivationService.class, getClass().getClassLoader());
		// The superclass members binding is requested with flags that allow it to have no
		// injections of its own and that mark it as a library binding.
		supertype = (Binding<InjectableService>) linker.requestBinding("members/com.amazon.kor.demo.di.InjectableService", FactoryActivationService.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Only injectMembersBindings is filled, because the no-argument constructor needs nothing
		// from the graph.
		injectMembersBindings.add(demoBehavior);
		injectMembersBindings.add(demoManifestUtility);
		injectMembersBindings.add(demoManager);
		injectMembersBindings.add(demoFlagHelper);
		injectMembersBindings.add(deviceAdministratorHelper);
		injectMembersBindings.add(packageManagerUtility);
		injectMembersBindings.add(wakeLockDelegate);
		injectMembersBindings.add(supertype);
	}

	@Override
	public FactoryActivationService get() {
		// The service is constructed directly, and then all fields are injected before it is
		// returned.
		FactoryActivationService result = new FactoryActivationService();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(FactoryActivationService object) {
		// Each field is resolved from its linked binding at this point. A null binding here means
		// attach was skipped.
		object.demoBehavior = demoBehavior.get();
		object.demoManifestUtility = demoManifestUtility.get();
		object.demoManager = demoManager.get();
		object.demoFlagHelper = demoFlagHelper.get();
		object.deviceAdministratorHelper = deviceAdministratorHelper.get();
		object.packageManagerUtility = packageManagerUtility.get();
		object.wakeLockDelegate = wakeLockDelegate.get();
		// The superclass's injected members are filled last, after this class's own fields.
		supertype.injectMembers(object);
	}

}
