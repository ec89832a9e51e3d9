package com.amazon.kor.demo.model;

import android.content.ContentResolver;

import com.amazon.kor.demo.provider.dao.DemoSettingsDao;

/**
 * This class provides a method to store and retrieve settings for the Demo app.
 */
public class DemoSettings {

    /** Retrieves the specified setting. */
    public static String get(ContentResolver resolver, String name) {
        return DemoSettingsDao.get(resolver, name);
    }

    /** Persists the specified setting with the given value. */
    public static void put(ContentResolver resolver, String name, String value) {
        DemoSettingsDao.put(resolver, name, value);
    }
}
