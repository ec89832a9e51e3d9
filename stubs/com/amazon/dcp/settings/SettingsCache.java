/* Stand-in for the device platform's settings API (no registry serves it): holds the context that settings are read through. */
package com.amazon.dcp.settings;

import android.content.Context;

public class SettingsCache {
    private static Context context;

    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    static Context getContext() {
        return context;
    }
}
