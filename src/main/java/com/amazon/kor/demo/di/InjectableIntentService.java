/*
 * Injects the service from the application graph in onCreate, so fields are ready before any
 * intent is handled.
 */
package com.amazon.kor.demo.di;

import android.app.IntentService;

public abstract class InjectableIntentService extends IntentService {

    protected InjectableIntentService(String name) {
        super(name);
    }

    @Override public void onCreate() {
        super.onCreate();
        ((InjectableApplication)getApplicationContext()).inject(this);
    }
}
