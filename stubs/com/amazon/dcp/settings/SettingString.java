/*
 * Stand-in for the device platform's settings API (no registry serves it): a string setting,
 * read from the device's global settings, else its default.
 */
package com.amazon.dcp.settings;

import android.content.Context;
import android.provider.Settings;

public class SettingString {
    private final String key;
    private final String defaultValue;

    public SettingString(SettingsNamespace namespace, String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getValue() {
        Context context = SettingsCache.getContext();
        String value = context == null ? null : Settings.Global.getString(context.getContentResolver(), key);
        return value == null ? defaultValue : value;
    }
}
