/*
 * Supplies ApplicationContentHelper to Dagger through field injection. attach resolves five
 * bindings and getDependencies reports them as members dependencies. get builds the object with
 * its no-argument constructor, then fills its package-private @Inject fields through
 * injectMembers. The linker must call attach before get or injectMembers, because each binding
 * field stays null until then.
 */
package com.amazon.kor.demo.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.amazon.kor.demo.provider.dao.ContentFileDao;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects the parameters of {@link ApplicationContentHelper} for dagger dependency injection.
 * Auto-generated. Do not touch.
 */
public final class ApplicationContentHelper$$InjectAdapter extends Binding<ApplicationContentHelper> implements Provider<ApplicationContentHelper>, MembersInjector<ApplicationContentHelper> {
    private Binding<Context> context;
    private Binding<PathHelper> pathHelper;
    private Binding<PackageManager> packageManager;
    private Binding<ContentFileDao> contentFileDao;
    private Binding<ContentBundleDao> contentBundleDao;

    public ApplicationContentHelper$$InjectAdapter() {
        // The false flag leaves this binding unscoped, so each call to get builds a new
        // ApplicationContentHelper.
        super("com.amazon.kor.demo.utilities.ApplicationContentHelper", "members/com.amazon.kor.demo.utilities.ApplicationContentHelper", false, ApplicationContentHelper.class);
    }

    @Override public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationContentHelper.class, getClass().getClassLoader());
        pathHelper = (Binding<PathHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.PathHelper", ApplicationContentHelper.class, getClass().getClassLoader());
        packageManager = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", ApplicationContentHelper.class, getClass().getClassLoader());
        contentFileDao = (Binding<ContentFileDao>) linker.requestBinding("com.amazon.kor.demo.provider.dao.ContentFileDao", ApplicationContentHelper.class, getClass().getClassLoader());
        contentBundleDao = (Binding<ContentBundleDao>) linker.requestBinding("com.amazon.kor.demo.provider.dao.ContentBundleDao", ApplicationContentHelper.class, getClass().getClassLoader());
    }

    /**
     * All five go into injectMembersBindings rather than getBindings, because the constructor
     * takes no arguments and the values arrive through fields.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(context);
        injectMembersBindings.add(pathHelper);
        injectMembersBindings.add(packageManager);
        injectMembersBindings.add(contentFileDao);
        injectMembersBindings.add(contentBundleDao);
    }

    @Override public ApplicationContentHelper get() {
        ApplicationContentHelper result = new ApplicationContentHelper();
        // Without this call the returned object would keep null fields, and its methods that use
        // the package manager or DAOs would fail.
        injectMembers(result);
        return result;
    }

    /**
     * This can also run on an instance created elsewhere. Each field gets whatever its binding's
     * get returns, which is a shared instance only if that binding is itself a singleton.
     */
    @Override public void injectMembers(ApplicationContentHelper object) {
        object.context = context.get();
        object.pathHelper = pathHelper.get();
        object.packageManager = packageManager.get();
        object.contentFileDao = contentFileDao.get();
        object.contentBundleDao = contentBundleDao.get();
    }

}
