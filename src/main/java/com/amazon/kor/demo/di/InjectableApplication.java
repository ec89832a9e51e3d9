/*
 * Builds and holds one Dagger object graph for the process and injects Android components from it.
 * onCreate builds the graph from a ContextModule plus device-family modules, and components then
 * call inject, which needs the graph to exist.
 */
package com.amazon.kor.demo.di;

import android.app.Activity;
import android.app.Application;

import com.amazon.kor.demo.utilities.Device;
import com.google.common.collect.Lists;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.NonNull;

public abstract class InjectableApplication extends Application { 
    private ObjectGraph graph;
    public  ObjectGraph getGraph() { return graph; }

    public List<Object> getModules() {
        // Lists.asList puts ContextModule first, then the family modules. A tablet gets
        // [ContextModule, TabletModule], and any other family gets just [ContextModule].
        return Lists.asList( new ContextModule( this ), getFamilyModules().toArray() );
    }

    private List<Object> getFamilyModules() {
        switch ( Device.getInstance().getFamily() ) {
            case tablet: return getTabletModules();
            default:     return Collections.emptyList();
        }
    }

    private List<Object> getTabletModules() {
        List<Object> list = new ArrayList<>();
        list.add( new TabletModule() );
        return list;
    }

    public List<Object> getActivityModules(Activity activity) {
        List<Object> modules = new ArrayList<>();
        modules.add( new ActivityModule( activity ) );
        return modules;
    }


    @Override public void onCreate() {
        super.onCreate();
        createGraph();
    }

    /**
     * Synchronized and lazy, so callers racing with onCreate build the graph at most once.
     */
    public synchronized ObjectGraph createGraph() {
        if ( graph == null) {
            graph = ObjectGraph.create( getModules().toArray() );
        }
        return graph;
    }

    public synchronized void inject(@NonNull Object object) {
        if (object == null) {
            throw new NullPointerException("object");
        }
        // Throws if createGraph has not run yet.
        graph.inject(object);
    }
}
