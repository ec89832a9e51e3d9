/*
 * Names the download_action table for the content handler base and tells it how to build the URI
 * of an inserted row.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentValues;
import android.net.Uri;

public class DownloadActionHandler extends TableDemoContentHandler {
    public static final String URI_PATH = "download_action";
    public static final String TABLE = "download_action";

    public static final String DOWNLOAD_ID = "download_id";
    public static final String CALLBACK_ACTION = "callback_action";

    @Override
    protected String getTableName() {
        return TABLE;
    }

    @Override
    protected Uri getItemUri(Uri tableUri, ContentValues values) {
        String downloadId = values.getAsString(DOWNLOAD_ID);
        return Uri.withAppendedPath(tableUri, downloadId);
    }
}
