/*
 * Gives each collection URI generic SQLite create, read, update and delete support over one table.
 * Each operation passes the caller's selection, arguments and values straight through to
 * SQLiteDatabase, using the table a subclass supplies. Any change that affects rows notifies
 * observers of the request URI. A successful insert returns the URI the subclass builds for the
 * new row.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Handles standard URI such as the following:
 * 
 * files/
 */
public abstract class TableDemoContentHandler implements DemoContentHandler {
    
    protected abstract String getTableName();
    protected abstract Uri getItemUri(Uri uri, ContentValues values);
    
    @Override
    public String getType(Uri uri) {
        // Every collection served here reports the same directory MIME type, regardless of the
        // URI.
        return "vnd.android.cursor.dir";
    }

    @Override
    public Cursor query(Context context, SQLiteDatabase database, Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        // Grouping and having are always null. The caller's selection goes in unchanged, so any
        // filtering is the caller's responsibility.
        Cursor cursor =
            database.query(
                getTableName(),
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder);
        
        return cursor;
    }

    @Override
    public int update(ContentResolver contentResolver, SQLiteDatabase database, Uri uri,
            ContentValues values, String selection,
            String[] selectionArgs) {
        
        int result =
            database.update(
                getTableName(),
                values,
                selection,
                selectionArgs);
        
        // Observers are notified only when at least one row changed. An update that matches
        // nothing stays silent and returns 0.
        if (result > 0) {
            contentResolver.notifyChange(
                uri,
                null);
        }
        
        return result;
    }

    @Override
    public int delete(ContentResolver contentResolver, SQLiteDatabase database, Uri uri,
            String selection,
            String[] selectionArgs) {
        
        int result =
            database.delete(
                getTableName(),
                selection,
                selectionArgs);
        
        if (result > 0) {
            contentResolver.notifyChange(uri, null);
        }
        
        return result;
    }
    
    @Override
    public Uri insert(ContentResolver contentResolver, SQLiteDatabase database, Uri uri, ContentValues values) {
        Uri resultUri =
            null;
        
        long result =
            database.insert(
                getTableName(),
                null,
                values);
        
        // SQLiteDatabase.insert returns -1 on failure. In that case no notification is sent and
        // null is returned.
        if (result != -1) {
            contentResolver.notifyChange(uri, null);
            
            // Built from the inserted values, not from the returned row id, so the subclass's key
            // column must be present in values.
            resultUri =
                getItemUri(
                    uri,
                    values);
        }
        
        return resultUri;
    }
}
