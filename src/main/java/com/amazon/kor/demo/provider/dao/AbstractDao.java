/*
 * Shared base for DAOs that read and write rows through a ContentResolver instead of opening the
 * database directly. Subclasses describe a query with a GetDataObjectCallback, which supplies the
 * columns, the optional selection and sort, and the mapping from a cursor row to an object. They
 * describe a write with an EditDataObjectCallback, which supplies the target URI and the
 * ContentValues. Both callback types are inner classes, so their methods can use this DAO's URI
 * and cursor helpers. Every operation is skipped when the item, URI, callback or resolver is null:
 * reads then return an empty collection or null, and writes return false.
 */
package com.amazon.kor.demo.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.amazon.kor.demo.provider.DemoContentProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.TimeZone;

public abstract class AbstractDao {

	private static final String TAG = "AbstractDao";
	
	protected final ContentResolver contentResolver;
	
	public AbstractDao(ContentResolver contentResolver) {
		this.contentResolver = contentResolver;
	}
	
	protected Uri getTableUri(String table) {
		return Uri.parse(String.format("content://%s/%s", DemoContentProvider.AUTHORITY, table));
	}
	
	protected Uri getItemUri(String table, String id) {
		return Uri.withAppendedPath(getTableUri(table), id);
	}
	
	/**
	 * Maps every row of the result to one object, in cursor order. Returns an empty list, never
	 * null, when an input is null or the query finds no rows.
	 */
	protected <T> Collection<T> getDataObjects(Uri uri, GetDataObjectCallback<T> callback) {
		Collection<T> result = new ArrayList<T>();
		if (uri != null && callback != null && contentResolver != null) {
			
			Cursor cursor = null;
			try {
				Log.i(TAG, String.format("ContentResolverQuery: Uri='%s', Columns='%s', QuerySelection='%s', QuerySelectionArgs='%s', QuerySortOrder='%s'", uri, callback.getColumnList(), callback.getQuerySelection(), callback.getQuerySelectionArgs(), callback.getQuerySortOrder()));
				cursor = contentResolver.query(uri, callback.getColumnList(), callback.getQuerySelection(), callback.getQuerySelectionArgs(), callback.getQuerySortOrder());
				
				// moveToFirst is false for an empty cursor, so the do-while body never runs on
				// zero rows.
				if (cursor != null && cursor.moveToFirst()) {
					do {
						result.add(callback.getObjectFromCursor(cursor));
					} while (cursor.moveToNext());
				}
			} 
			finally {
				if ( cursor != null ) {
					cursor.close();
				}
			}

		}
		
		return result;
	}
	
	/**
	 * Maps only the first row. The callback's sort order decides which row that is, and any
	 * further rows are ignored.
	 */
	protected <T> T getDataObject(Uri uri, GetDataObjectCallback<T> callback) {
		T dataObject = null;
		if (uri != null && callback != null && contentResolver != null) {			
			Cursor cursor = null;
			try 
			{
				cursor = contentResolver.query(uri, callback.getColumnList(), callback.getQuerySelection(), callback.getQuerySelectionArgs(), callback.getQuerySortOrder());
				
				if (cursor != null && cursor.moveToFirst()) {
					dataObject = callback.getObjectFromCursor(cursor);
				}
			} 
			finally {
				if ( cursor != null ) {
					cursor.close();
				}
			}
		}
		return dataObject;
	}
	
	protected <T> boolean insertDataObject(T item, EditDataObjectCallback<T> callback) {
		boolean result = false;
		
		if (item != null && callback != null && contentResolver != null) {
			
			Uri uri = callback.getTableUri();
			
			// Epoch milliseconds do not depend on the time zone; UTC only fixes the calendar's
			// field values.
			Calendar timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			ContentValues values = callback.getInsertContentValues(item, timestamp);
			
			// The provider returns null for an unmatched URI, and that counts here as failure.
			result = contentResolver.insert(uri, values) != null;
		}
		
		return result;
	}
	
	protected <T> boolean updateDataObject(T item, EditDataObjectCallback<T> callback) {
		boolean result = false;
		
		if (item != null && callback != null && contentResolver != null) {
			
			Uri uri = callback.getObjectUri(item);
			
			Calendar timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			ContentValues values = callback.getUpdateContentValues(item, timestamp);
			
			// No selection is passed, so the item URI alone picks the row. Success means at least
			// one row changed.
			result = contentResolver.update(uri, values, null, null) > 0;
		}
		
		return result;
	}
	
	protected <T> boolean deleteDataObject(T item, EditDataObjectCallback<T> callback) {
		boolean result = false;
		
		if (item != null && callback != null && contentResolver != null) {
			
			Uri uri = callback.getObjectUri(item);
			
			// As with update, the item URI alone selects the rows to delete.
			result = contentResolver.delete(uri, null, null) > 0;
		}
		
		return result;
	}
	
	protected String getString(Cursor cursor, String name) {
		return cursor.getString(cursor.getColumnIndex(name));
	}
	
	protected Long getLong(Cursor cursor, String name) {
		return cursor.getLong(cursor.getColumnIndex(name));
	}
	
	protected boolean isNull(Cursor cursor, String name) {
		return cursor.isNull(cursor.getColumnIndex(name));
	}
	
	protected Integer getInt(Cursor cursor, String name) {
		return cursor.getInt(cursor.getColumnIndex(name));
	}
	
	/**
	 * Builds a placeholder list for a SQL IN clause. For example, name "id" with number 3 gives
	 * "id in (?, ?, ?)", and any number below 1 gives null.
	 */
	protected String getListSelectionStatement(String name, int number) {
		if (number < 1) {
			return null;
		} else {
			String questions = "?";
			for (int i = 1; i < number; i++) {
				questions += ", ?";
			}
			return String.format("%s in (%s)", name, questions);
		}
	}
	/**
	 * Describes one read. Selection, selection args and sort order default to null, which means
	 * all rows in provider order.
	 */
	protected abstract class GetDataObjectCallback<T>
	{
		public abstract String[] getColumnList();
		public abstract T getObjectFromCursor(Cursor cursor);
		public String getQuerySelection() {return null;};
		public String[] getQuerySelectionArgs() {return null;};
		public String getQuerySortOrder() {return null;};
		
	}
	
	/**
	 * Describes one write. getTableUri is used for inserts, and getObjectUri is used for updates
	 * and deletes.
	 */
	protected abstract class EditDataObjectCallback<T>
	{
		public abstract Uri getTableUri();
		public abstract Uri getObjectUri(T item);
		public abstract ContentValues getInsertContentValues(T item, Calendar timestamp);
		public abstract ContentValues getUpdateContentValues(T item, Calendar timestamp);
	}
}
