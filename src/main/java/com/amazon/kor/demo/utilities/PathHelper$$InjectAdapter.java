package com.amazon.kor.demo.utilities;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<PathHelper>} implementation which provides the instance
 * through a method call on {@code get()}.
 */
public final class PathHelper$$InjectAdapter
        extends Binding<PathHelper> implements Provider<PathHelper> {

    public PathHelper$$InjectAdapter() {
        // The singleton flag is true to match @Singleton; there are no injected fields, so get
        // only constructs.
        super("com.amazon.kor.demo.utilities.PathHelper", "members/com.amazon.kor.demo.utilities.PathHelper", true, PathHelper.class);
    }

    @Override
    public PathHelper get() {
        PathHelper result = new PathHelper();
        return result;
    }
}
