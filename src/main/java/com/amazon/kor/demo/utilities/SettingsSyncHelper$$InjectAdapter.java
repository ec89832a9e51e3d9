package com.amazon.kor.demo.utilities;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<SettingsSyncHelper>} implementation which provides the instance
 * through a method call on {@code get()}.
 */
public final class SettingsSyncHelper$$InjectAdapter
        extends Binding<SettingsSyncHelper> implements Provider<SettingsSyncHelper> {

    public SettingsSyncHelper$$InjectAdapter() {
        // The singleton flag is false, because the class has no @Singleton, so every get returns a
        // new instance.
        super("com.amazon.kor.demo.utilities.SettingsSyncHelper", "members/com.amazon.kor.demo.utilities.SettingsSyncHelper", false, SettingsSyncHelper.class);
    }

    @Override
    public SettingsSyncHelper get() {
        SettingsSyncHelper result = new SettingsSyncHelper();
        return result;
    }
}
