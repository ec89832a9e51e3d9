/*
 * Serves the "reset_settings" collection on top of TableDemoContentHandler. It names the table and
 * its column keys, and builds an inserted row's URI from its id value.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentValues;
import android.net.Uri;

public class ResetSettingsDemoContentHandler extends TableDemoContentHandler {
    public static final String
        URI_PATH =
            "reset_settings";
    
    public static final String ID = "id";
    public static final String CLASS = "class";
    public static final String DESCRIPTION = "description";
    public static final String METHOD = "method";
    public static final String PROXY_OBJECT = "proxy_object";
    public static final String PARAMETER_TYPES = "parameter_types";
    public static final String PARAMETER_VALUES = "parameter_values";
    public static final String TABLE = "reset_settings";

    @Override
    protected String getTableName() {
        return TABLE;
    }

    @Override
    protected Uri getItemUri(Uri uri, ContentValues values) {
        String itemId =
                values.getAsString(
                    ID);
        return Uri.withAppendedPath(uri, itemId);
    }
}
