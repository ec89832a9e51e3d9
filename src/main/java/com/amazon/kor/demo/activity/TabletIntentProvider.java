package com.amazon.kor.demo.activity;

import android.content.Intent;

import javax.inject.Inject;

/**
 * Provides intents directed towards tablets for Start Settings, WiFi Settings and
 * reset of the Shop by Interest Carousel CMS configuration settings
 */
public class TabletIntentProvider extends IntentProvider {
    private static final String ACTION_LANG_SETTINGS =
            "com.amazon.kindle.otter.oobe.LAUNCH_LOCALE_PICKER";

    private static final String ACTION_LANG_SETTINGS_DEFAULT =
            "com.amazon.kindle.otter.oobe.languagePicker.setDefaultSelection";

    private static final String WIFI_SETTINGS_PACKAGE_NAME =
            "com.android.settings";

    private static final String WIFI_SETTINGS_CLASS_NAME = "com.android.settings.wifi.WifiSettings";


    /**
     * The no-argument constructor lets the injector create the instance. The inherited
     * configurationProvider is assigned only after it returns.
     */
    @Inject
    public TabletIntentProvider() { /** Constructor for dependency injection */ }

    @Override
    public Intent getLocaleSettingsIntent() {
        // The locale picker opens without a transition animation, with the default-selection extra
        // set to false.
        return new Intent(ACTION_LANG_SETTINGS)
            .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .putExtra(ACTION_LANG_SETTINGS_DEFAULT, false);
    }

    @Override
    public Intent getWifiSettingsIntent() {
        // This is an explicit package and class target rather than an action. On a device without
        // that class, startActivity throws ActivityNotFoundException.
        return new Intent()
            .setClassName(WIFI_SETTINGS_PACKAGE_NAME, WIFI_SETTINGS_CLASS_NAME)
            .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }
}
