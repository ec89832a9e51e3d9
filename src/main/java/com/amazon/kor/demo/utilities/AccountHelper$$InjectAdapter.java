/*
 * Supplies AccountHelper instances to Dagger through constructor injection. attach resolves the
 * Context binding, getDependencies reports it as a constructor dependency, and get passes the
 * resolved Context to the AccountHelper constructor. attach must run before get, because context
 * stays null until then.
 */
package com.amazon.kor.demo.utilities;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects the parameters of {@link AccountHelper} for dagger dependency injection.
 * Auto-generated. Do not touch.
 */
public final class AccountHelper$$InjectAdapter extends Binding<AccountHelper> implements Provider<AccountHelper> {
    private Binding<Context> context;

    public AccountHelper$$InjectAdapter() {
        // The true flag registers this binding as a singleton, matching the @Singleton on
        // AccountHelper.
        super("com.amazon.kor.demo.utilities.AccountHelper", "members/com.amazon.kor.demo.utilities.AccountHelper", true, AccountHelper.class);
    }

    @Override public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", AccountHelper.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override public AccountHelper get() {
        AccountHelper result = new AccountHelper(context.get());

        return result;
    }

}
