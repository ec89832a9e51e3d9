package com.amazon.kor.demo.di;

import android.app.Activity;
import android.os.Bundle;

import dagger.ObjectGraph;

/**
 * An activity whose members come from the activity graph: the application graph plus the
 * application's activity modules.
 */
public abstract class InjectableActivity extends Activity {
    /**
     * Injected fields are set only once super.onCreate has been called.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectableApplication application = (InjectableApplication) getApplication();
        ObjectGraph activityGraph = application.getGraph().plus( application.getActivityModules( this ).toArray() );
        activityGraph.inject( this );
    }
}
