package com.amazon.kor.demo.di;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds the application's context and the system objects read through it. It comes first in every
 * graph and brings CommonModule's bindings with it, whatever the device family.
 */
@Module(
        includes = { CommonModule.class },
        library = true)
public class ContextModule {
    private final Application application;

    public ContextModule(Application application) {
        this.application = application;
    }

    @Provides @Singleton
    Context provideContext() { return application; }

    @Provides @Singleton
    PackageManager providePackageManager(final Context appContext) { return appContext.getPackageManager(); }

    @Provides @Singleton
    ContentResolver provideContentResolver(final Context appContext) { return appContext.getContentResolver(); }
}
