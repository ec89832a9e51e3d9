/*
 * Builds the graph itself before injecting, because Android creates content providers before
 * calling Application.onCreate.
 */
package com.amazon.kor.demo.di;

import android.content.ContentProvider;

public abstract class InjectableProvider extends ContentProvider {
    @Override public boolean onCreate() {
        InjectableApplication app = (InjectableApplication) getContext().getApplicationContext();
        app.createGraph();
        app.inject( this );
        return true;
    }
}
