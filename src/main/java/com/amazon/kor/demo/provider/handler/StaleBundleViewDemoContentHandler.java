/*
 * Serves the "stale_bundle" collection through the generic table handler, using bundle_id as the
 * key that builds the URI of an inserted row.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentValues;
import android.net.Uri;

public class StaleBundleViewDemoContentHandler extends TableDemoContentHandler {
    
    public static final String
        URI_PATH =
            "stale_bundle";
    
    public static final String
        TABLE =
            "stale_bundle";
    
    public static final String
        BUNDLE_ID =
            "bundle_id";

    @Override
    protected String getTableName() {
        return TABLE;
    }

    @Override
    protected Uri getItemUri(Uri uri, ContentValues values) {
        // For example, bundle_id "b1" on .../stale_bundle yields .../stale_bundle/b1.
        String itemId =
            values.getAsString(
                BUNDLE_ID);
        return Uri.withAppendedPath(uri, itemId);
    }
}
