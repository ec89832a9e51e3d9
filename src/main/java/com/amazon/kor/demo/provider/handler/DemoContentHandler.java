/*
 * Common contract for the table handlers: the provider's query, insert, update, delete and type
 * operations. The first four also receive the open SQLiteDatabase.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public interface DemoContentHandler {

	/**
	 * query receives a Context, while the three write methods receive a ContentResolver instead.
	 */
	public Cursor query(Context context, SQLiteDatabase db, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

	public Uri insert(ContentResolver contentResolver, SQLiteDatabase db, Uri uri, ContentValues values);

	public int update(ContentResolver contentResolver, SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs);

	public int delete(ContentResolver contentResolver, SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs);

	public String getType(Uri uri);

}
