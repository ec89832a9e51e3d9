/*
 * Describes the content_bundle table for the TableDemoContentHandler base. It names the table,
 * lists its column constants, and builds an inserted row's URI from that row's id column. The same
 * string serves as both the table name and the URI path.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentValues;
import android.net.Uri;

public class ContentBundleDemoContentHandler extends TableDemoContentHandler {

	public static final String TABLE = "content_bundle";
	public static final String URI_PATH = "content_bundle";

	public static final String ID = "id";
	public static final String URL = "url";
	public static final String CONTENT_TYPE = "content_type";
	public static final String CHECKSUM = "checksum";
	public static final String BUNDLE_STATE = "bundle_state";
	public static final String DOWNLOAD_ID = "download_id";
	public static final String FAILED_ATTEMPT = "failed_attempt";
	public static final String FAILED_REASON = "failed_reason";
	public static final String RECEIVED_ON = "received_on";
	public static final String LAST_UPDATED = "last_updated";
	public static final String UNCOMPRESSED_SIZE = "uncompressed_size";
	public static final String COMPRESSED_SIZE = "compressed_size";

	@Override
	protected String getTableName() {
		return TABLE;
	}

	/**
	 * For a uri ending in content_bundle and values holding id "42", the result ends in
	 * content_bundle/42.
	 */
	@Override
	protected Uri getItemUri(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, values.getAsString(ID));
	}

}
