package com.amazon.kor.demo.provider.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

/**
 * Handles uri's in the following form:
 * 
 * files/<name>
 */
public abstract class TableItemDemoContentHandler implements DemoContentHandler {
    
    private static String TAG =
        TableItemDemoContentHandler.class.getSimpleName();
    
    protected abstract String getTableName();
    protected abstract String getKeyColumn();
    
    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item";
    }

    @Override
    public Cursor query(Context context, SQLiteDatabase database, Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        
        if (selection != null || selectionArgs != null) {
            throw new NullPointerException();
        }

        // Objects are enclosed in ?'s so developers do not add
        // parameters to the WHERE clause in the format of:
        // 
        // selection = "id=" + id;
        // 
        // This does not escape the id when inserting into the WHERE clause
        String selectItemSelection =
            String.format(
                "%s = ?",
                getKeyColumn());
        String[] selectItemParams =
            {
                uri.getLastPathSegment()
            };
        
        Cursor cursor =
            database.query(
                getTableName(),
                projection,
                selectItemSelection,
                selectItemParams,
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
            0;

        if (selection != null || selectionArgs != null) {
            return result;
        }
        
        // Objects are enclosed in ?'s so developers do not add
        // parameters to the WHERE clause in the format of:
        // 
        // selection = "id=" + id;
        // 
        // This does not escape the id when inserting into the WHERE clause
        String selectItemSelection =
            String.format(
                "%s = ?",
                getKeyColumn());
        String[] selectItemParams =
            {
                uri.getLastPathSegment()
            };
        
        try {
            result =
                database.update(
                    getTableName(),
                    values,
                    selectItemSelection,
                    selectItemParams);
            
            if (result > 0) {
                contentResolver.notifyChange(uri, null);
            }
        }
        catch (Exception ex) {
            Log.e(TAG, "Exception", ex);
            result = -1;
        }
        
        return result;
    }

    @Override
    public int delete(ContentResolver contentResolver, SQLiteDatabase database, Uri uri,
            String selection,
            String[] selectionArgs) {

        int result =
            0;

        if (selection != null || selectionArgs != null) {
            return result;
        }
        
        // Objects are enclosed in ?'s so developers do not add
        // parameters to the WHERE clause in the format of:
        // 
        // selection = "id=" + id;
        // 
        // This does not escape the id when inserting into the WHERE clause
        String selectItemSelection =
            String.format(
                "%s = ?",
                getKeyColumn());
        String[] selectItemParams =
            {
                uri.getLastPathSegment()
            };
        
    
        result =
            database.delete(
                getTableName(),
                selectItemSelection,
                selectItemParams);
        
        if (result > 0) {
            contentResolver.notifyChange(uri, null);
        }
        
        return result;
    }

    @Override
    public Uri insert(ContentResolver contentResolver, SQLiteDatabase database, Uri uri, ContentValues values) {
        // Get the uri ID
        values.put(getKeyColumn(), uri.getLastPathSegment());
        
        long result =
            database.insert(
                getTableName(),
                null,
                values);
        
        if (result != -1) {
            contentResolver.notifyChange(uri, null);
        } else {
            // Indicate error
            uri = null;
        }
     
        return uri;
    }
}
