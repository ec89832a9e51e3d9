/*
 * Names the table for content file types, stored as content_type, with an id, a content path and a
 * description per row. Inserted rows are addressed by appending their id.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentValues;
import android.net.Uri;

public class ContentFileTypeDemoContentHandler extends TableDemoContentHandler {

	public static final String TABLE = "content_type";
	public static final String URI_PATH = "content_type";

	public static final String ID = "id";
	public static final String CONTENT_PATH = "content_path";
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
