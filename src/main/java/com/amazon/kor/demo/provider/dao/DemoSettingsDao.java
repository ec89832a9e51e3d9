/*
 * Stores string settings as key/value rows behind the provider's settings URI, with each key
 * appended as an extra path segment. get reads the value column of the first row returned, and put
 * reads first to choose between insert and update.
 */
package com.amazon.kor.demo.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class DemoSettingsDao {

	public static final Uri CONTENT_URI = Uri.parse(String.format("content://%s/%s", "com.amazon.kor.demo.provider", "settings"));

	public static final Uri getUriFor(String key) {
		return Uri.withAppendedPath(CONTENT_URI, key);
	}

	/**
	 * Returns null when the resolver gives no cursor or no rows; the finally block closes the
	 * cursor even if the query throws.
	 */
	public static String get(ContentResolver contentResolver, String key) {
		Uri uri = getUriFor(key);
		Cursor cursor = null;
		String value = null;
		try {
			cursor = contentResolver.query(uri, new String[] { "value" }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getString(0);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return value;
	}

	/**
	 * The choice rests on get, so a key whose stored value is null is treated as absent and
	 * inserted again. For example, put("k","a") inserts the first time, and put("k","b") then
	 * updates.
	 */
	public static void put(ContentResolver contentResolver, String key, String value) {
		Uri uri = getUriFor(key);
		ContentValues values = new ContentValues();
		values.put("value", value);
		String existingValue = get(contentResolver, key);
		if (existingValue == null) {
			contentResolver.insert(uri, values);
		} else {
			contentResolver.update(uri, values, null, null);
		}
	}

}
