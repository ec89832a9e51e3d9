/*
 * Supplies ApplicationResetHelper to Dagger by injecting its context, four policy setters and the
 * device administrator helper into fields. attach looks up each binding by key, getDependencies
 * lists them as members dependencies, and get constructs the object and fills its fields through
 * injectMembers. The object that get returns is not yet ready for use: its initialize method must
 * still be called before handleApplicationReset, which otherwise throws AssertionError, and this
 * adapter does not call it.
 */
package com.amazon.kor.demo.utilities;

import android.content.Context;

import com.amazon.kor.demo.policy.ClearAppsDataPolicySetter;
import com.amazon.kor.demo.policy.InstallAppsPolicySetter;
import com.amazon.kor.demo.policy.KillAppsPolicySetter;
import com.amazon.kor.demo.policy.UninstallAppsPolicySetter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects the parameters of {@link ApplicationResetHelper} for dagger dependency injection.
 * Auto-generated. Do not touch.
 */
public final class ApplicationResetHelper$$InjectAdapter extends Binding<ApplicationResetHelper> implements Provider<ApplicationResetHelper>, MembersInjector<ApplicationResetHelper> {
    private Binding<Context> context;
    private Binding<InstallAppsPolicySetter> installAppsPolicySetter;
    private Binding<UninstallAppsPolicySetter> uninstallAppsPolicySetter;
    private Binding<KillAppsPolicySetter> killAppsPolicySetter;
    private Binding<ClearAppsDataPolicySetter> clearAppsDataPolicySetter;
    private Binding<DeviceAdministratorHelper> deviceAdministratorHelper;

    public ApplicationResetHelper$$InjectAdapter() {
        // The false flag makes the binding unscoped, so each call to get yields a fresh instance
        // whose initialized flag starts false.
        super("com.amazon.kor.demo.utilities.ApplicationResetHelper", "members/com.amazon.kor.demo.utilities.ApplicationResetHelper", false, ApplicationResetHelper.class);
    }

    /**
     * Each key is the fully qualified type name that the linker resolves, and
     * ApplicationResetHelper.class is passed as the requester of every binding.
     */
    @Override public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationResetHelper.class, getClass().getClassLoader());
        installAppsPolicySetter = (Binding<InstallAppsPolicySetter>) linker.requestBinding("com.amazon.kor.demo.policy.InstallAppsPolicySetter", ApplicationResetHelper.class, getClass().getClassLoader());
        uninstallAppsPolicySetter = (Binding<UninstallAppsPolicySetter>) linker.requestBinding("com.amazon.kor.demo.policy.UninstallAppsPolicySetter", ApplicationResetHelper.class, getClass().getClassLoader());
        killAppsPolicySetter = (Binding<KillAppsPolicySetter>) linker.requestBinding("com.amazon.kor.demo.policy.KillAppsPolicySetter", ApplicationResetHelper.class, getClass().getClassLoader());
        clearAppsDataPolicySetter = (Binding<ClearAppsDataPolicySetter>) linker.requestBinding("com.amazon.kor.demo.policy.ClearAppsDataPolicySetter", ApplicationResetHelper.class, getClass().getClassLoader());
        deviceAdministratorHelper = (Binding<DeviceAdministratorHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.DeviceAdministratorHelper", ApplicationResetHelper.class, getClass().getClassLoader());
    }

    /**
     * getBindings stays empty because construction needs no arguments; every dependency is a
     * members dependency filled in after construction.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(context);
        injectMembersBindings.add(installAppsPolicySetter);
        injectMembersBindings.add(uninstallAppsPolicySetter);
        injectMembersBindings.add(killAppsPolicySetter);
        injectMembersBindings.add(clearAppsDataPolicySetter);
        injectMembersBindings.add(deviceAdministratorHelper);
    }

    @Override public ApplicationResetHelper get() {
        ApplicationResetHelper result = new ApplicationResetHelper();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(ApplicationResetHelper object) {
        object.context = context.get();
        object.installAppsPolicySetter = installAppsPolicySetter.get();
        object.uninstallAppsPolicySetter = uninstallAppsPolicySetter.get();
        object.killAppsPolicySetter = killAppsPolicySetter.get();
        object.clearAppsDataPolicySetter = clearAppsDataPolicySetter.get();
        object.deviceAdministratorHelper = deviceAdministratorHelper.get();
    }

}
