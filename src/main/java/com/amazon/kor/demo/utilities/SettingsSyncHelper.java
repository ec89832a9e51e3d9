package com.amazon.kor.demo.utilities;

import javax.inject.Inject;

/**
 * This class is responsible for synchronizing application settings.
 */
public class SettingsSyncHelper {

    /**
     * Injectable constructor so the graph can build it; it holds no state.
     */
    @Inject
    public SettingsSyncHelper() {

    }

    /**
     * Settings sync with app-specific settings; does nothing here.
     */
    public void syncSettingsApp() {
    }

}
