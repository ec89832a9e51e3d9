/*
 * Names the failed_reason lookup table, whose rows pair an id with a description, and builds an
 * inserted row's URI by appending that id to the given URI.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentValues;
import android.net.Uri;

public class ContentBundleFailedReasonDemoContentHandler extends TableDemoContentHandler {

	public static final String TABLE = "failed_reason";
	public static final String URI_PATH = "failed_reason";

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
