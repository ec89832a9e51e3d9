/*
 * Names the content_file table and its columns; ContentFileDao reads and writes rows using these
 * constants. An inserted row's URI is the given URI with the row's id value appended.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentValues;
import android.net.Uri;

public class ContentFileDemoContentHandler extends TableDemoContentHandler {

	public static final String TABLE = "content_file";
	public static final String URI_PATH = "content_file";

	public static final String ID = "id";
	public static final String CONTENT_FILE_ID = "content_file_id";
	public static final String BUNDLE_ID = "bundle_id";
	public static final String FILE_PATH = "file_path";
	public static final String FILE_MODIFIED = "file_modified";
	public static final String RECEIVED_ON = "received_on";
	public static final String LAST_UPDATED = "last_updated";

	@Override
	protected String getTableName() {
		return TABLE;
	}

	/**
	 * With id "7" in values, a URI ending in content_file becomes one ending in content_file/7.
	 */
	@Override
	protected Uri getItemUri(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, values.getAsString(ID));
	}

}
