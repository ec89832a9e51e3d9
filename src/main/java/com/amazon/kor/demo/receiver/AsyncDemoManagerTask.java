package com.amazon.kor.demo.receiver;

import android.content.Context;
import android.os.AsyncTask;

import com.amazon.kor.demo.lib.DemoManager;
import com.amazon.kor.demo.model.ContentBundlePathHelper;

import java.io.File;

/**
 * A generic async task class that first checks whether the device is in demo mode or not.
 * The inheriting class shall implement onPostExecute() 
 * to perform their functionality. 
 */
public abstract class AsyncDemoManagerTask extends AsyncTask<Void, Void, Void> {

    private boolean isDemo;
    private DemoManager demoManager;
    public Context context;

    public AsyncDemoManagerTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... none) {
        demoManager = new DemoManager(context);
        isDemo = demoManager.isDemo();
        return null;
    }

    /**
     * Returns true if demo mode is ON.
     * 
     * @return True if the device is in demo mode.
     */
    public boolean isDemo() {
        return this.isDemo;
    }

    /**
     * Returns true if the demo content is present on the device.
     * 
     * @return True if the prebuilt demo content is present on the device.
     */
    public boolean isDemoContentPresent() {
        ContentBundlePathHelper bundleHelper = new ContentBundlePathHelper();
        File demoDir = bundleHelper.getPreBuiltDemoDir();
        return demoDir.exists();
    }

    @Override
    abstract protected void onPostExecute(Void result);
}
