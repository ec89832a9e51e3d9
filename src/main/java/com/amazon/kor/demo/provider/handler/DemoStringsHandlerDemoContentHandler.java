/*
 * Serves read-only lookups of localized strings. Instead of querying SQL, query treats the
 * selection argument as a key into a fixed table of string resource IDs and returns the resolved
 * text as a one-row cursor. The database parameter is ignored. getType, insert and delete return
 * null or 0, and update returns 0.
 */
package com.amazon.kor.demo.provider.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.amazon.kor.demo.R;

import java.util.HashMap;
import java.util.Map;

public class DemoStringsHandlerDemoContentHandler implements DemoContentHandler {
    
    public static final String
        URI_PATH =
            "strings";
    
    public static final String
        DEMO_FEATURE_NOT_AVAILABLE_MSG =
            "feature_not_available";
    
    private static String TAG =
        DemoStringsHandlerDemoContentHandler.class.getSimpleName();
    
    /**
     * Maps the key a caller passes as the selection to an Android string resource ID. It is filled
     * once in the static block, and only the "feature_not_available" key is present.
     */
    private static final Map <String, Integer> m_StringIDMap =
        new HashMap<String, Integer>();

    static {
        m_StringIDMap.put(
            DEMO_FEATURE_NOT_AVAILABLE_MSG,
            R.string.retail_demo_feature_not_available_warning);
    }

    @Override
    public String getType(
            Uri uri) {
        // Not used
        return null;
    }

    @Override
    public Cursor query(
            Context context,
            SQLiteDatabase database,
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {
        String string = null;
        Cursor cursor = null;
        
        // The selection is used as a map key, not as an SQL clause, and selectionArgs, projection
        // and sortOrder play no part. A null selection or a key missing from the map skips to the
        // null branch.
        if ((selection != null) && (m_StringIDMap.get(selection) != null)) {
            // Resolved through the caller's Context, so the text follows that context's locale and
            // resources.
            string =
                context.getString(m_StringIDMap.get(selection));
            
            Log.i(
                TAG,
                "warning = " + string);
            
            cursor = getCursor(string);
        } else {
            // Callers get null rather than an empty cursor for an unknown key, so they must check
            // for null.
            cursor =
                null;
        }
        
        return cursor;
    }

    @Override
    public int update(
            ContentResolver contentResolver,
            SQLiteDatabase database,
            Uri uri,
            ContentValues values,
            String selection,
            String[] selectionArgs) {
        // Not used
        return 0;
    }

    @Override
    public int delete(
            ContentResolver contentResolver,
            SQLiteDatabase database,
            Uri uri,
            String selection,
            String[] selectionArgs) {
        // Not used
        return 0;
    }

    @Override
    public Uri insert(
            ContentResolver contentResolver,
            SQLiteDatabase database,
            Uri uri,
            ContentValues values) {
        // Not used
        return null;
    }
    
    /**
     * Wraps a single value in an in-memory cursor with one column named "string" and exactly one
     * row. For example, getCursor("x") gives a cursor whose only row holds "x".
     */
    private Cursor getCursor(
            String string) {
        Object[] result = new Object[1];
        String columns[] = new String[] {
                "string"
        };
        result[0] = string;
        MatrixCursor cursor = new MatrixCursor(columns);

        cursor.addRow(result);
        
        return cursor;
    }

}
