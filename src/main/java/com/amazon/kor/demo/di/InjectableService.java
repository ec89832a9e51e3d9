/*
 * Injects the service from the application graph once, when onCreate runs.
 */
package com.amazon.kor.demo.di;

import android.app.Service;

public abstract class InjectableService extends Service {
    @Override public void onCreate() {
        super.onCreate();
        ((InjectableApplication)getApplicationContext()).inject(this);
    }
}
