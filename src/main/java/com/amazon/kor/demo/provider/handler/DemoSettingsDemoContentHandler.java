/*
 * Serves the "settings" collection by supplying TableDemoContentHandler with the settings table
 * name. After an insert, it also builds the new row's URI by appending the inserted name value.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Handle URI's in the following form:
 * 
 * settings/
 * 
 * Uses the general TableDemoContentHandler.
 */
public class DemoSettingsDemoContentHandler extends TableDemoContentHandler {

    public static final String NAME = "name";
    public static final String TABLE = "settings";
    public static final String
        URI_PATH =
            "settings";
    public static final String VALUE = "value";
    
    @Override
    protected String getTableName() {
        return TABLE;
    }

    @Override
    protected Uri getItemUri(Uri uri, ContentValues values) {
        String itemId =
            values.getAsString(
                NAME);
        return Uri.withAppendedPath(uri, itemId);
    }
}
