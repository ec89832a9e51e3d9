/*
 * Supplies the singleton CommonWhitelistDao to Dagger. attach resolves the IWhitelistHelper and
 * PathHelper bindings, and get creates the object and injects both fields through injectMembers,
 * so getWhiteList and getWhiteListFiles have what they need.
 */
package com.amazon.kor.demo.utilities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects the parameters of {@link CommonWhitelistDao} for dagger dependency injection.
 * Auto-generated. Do not touch.
 */
public final class CommonWhitelistDao$$InjectAdapter extends Binding<CommonWhitelistDao> implements Provider<CommonWhitelistDao>, MembersInjector<CommonWhitelistDao> {
    private Binding<IWhitelistHelper> whitelistHelper;
    private Binding<PathHelper> pathHelper;

    public CommonWhitelistDao$$InjectAdapter() {
        // The true flag marks the binding as a singleton, matching the @Singleton on
        // CommonWhitelistDao, so the linker hands out one shared instance.
        super("com.amazon.kor.demo.utilities.CommonWhitelistDao", "members/com.amazon.kor.demo.utilities.CommonWhitelistDao", true, CommonWhitelistDao.class);
    }

    @Override public void attach(Linker linker) {
        whitelistHelper = (Binding<IWhitelistHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.IWhitelistHelper", CommonWhitelistDao.class, getClass().getClassLoader());
        pathHelper = (Binding<PathHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.PathHelper", CommonWhitelistDao.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(whitelistHelper);
        injectMembersBindings.add(pathHelper);
    }

    @Override public CommonWhitelistDao get() {
        CommonWhitelistDao result = new CommonWhitelistDao();
        injectMembers(result);
        return result;
    }

    /**
     * Field order does not matter here, since neither assignment depends on the other. Both
     * bindings must be resolved by attach first, or get throws NullPointerException.
     */
    @Override public void injectMembers(CommonWhitelistDao object) {
        object.whitelistHelper = whitelistHelper.get();
        object.pathHelper = pathHelper.get();
    }

}
