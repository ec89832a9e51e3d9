/*
 * Names content_file_view, whose columns put each file's fields beside fields of its bundle under
 * content_file_ and content_bundle_ prefixes. ContentFileDao reads it to filter files by bundle
 * state and bundle type.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentValues;
import android.net.Uri;

public class ContentFileViewDemoContentHandler extends TableDemoContentHandler {

	public static final String TABLE = "content_file_view";
	public static final String URI_PATH = "content_file_view";

	public static final String ID = "id";
	public static final String CONTENT_FILE_ID = "content_file_id";
	public static final String CONTENT_FILE_PATH = "content_file_path";
	public static final String CONTENT_FILE_MODIFIED = "content_file_modified";
	public static final String CONTENT_FILE_RECEIVED_ON = "content_file_received_on";
	public static final String CONTENT_FILE_LAST_UPDATED = "content_file_last_updated";
	public static final String CONTENT_BUNDLE_ID = "content_bundle_id";
	/**
	 * ContentFileDao compares this column with ContentBundleState.getId(), and the type column
	 * below with ContentFileType.getId().
	 */
	public static final String CONTENT_BUNDLE_STATE = "content_bundle_state";
	public static final String CONTENT_BUNDLE_TYPE = "content_bundle_type";
	public static final String CONTENT_BUNDLE_RECEIVED_ON = "content_bundle_received_on";
	public static final String CONTENT_BUNDLE_LAST_UPDATED = "content_bundle_last_updated";

	@Override
	protected String getTableName() {
		return TABLE;
	}

	@Override
	protected Uri getItemUri(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, values.getAsString(ID));
	}

}
