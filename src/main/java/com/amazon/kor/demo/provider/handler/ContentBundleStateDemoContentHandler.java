/*
 * Names the bundle_state lookup table, with an id and a description per row; an inserted row's URI
 * is the given URI with its id appended.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentValues;
import android.net.Uri;

public class ContentBundleStateDemoContentHandler extends TableDemoContentHandler {

	public static final String TABLE = "bundle_state";
	public static final String URI_PATH = "bundle_state";

	public static final String ID = "id";
	public static final String DESCRIPTION = "description";

	@Override
	protected String getTableName() {
		return TABLE;
	}

	@Override
	protected Uri getItemUri(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, values.getAsString(ID));
	}

}
