/*
 * Routes content-provider calls to a per-URI handler and shares one SQLite database among all of
 * them. DemoContentHandlerFactory.getHandler picks the handler from the request URI, and the
 * provider passes it the shared database plus a ContentResolver or Context. When getHandler
 * returns null, reads and inserts return null and update or delete report 0 rows. The database is
 * opened in onCreate unless one was given to the constructor, and shutdown closes it.
 */
package com.amazon.kor.demo.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.kor.demo.data.DemoDatabaseManager;
import com.amazon.kor.demo.di.InjectableProvider;
import com.amazon.kor.demo.provider.handler.DemoContentHandler;
import com.amazon.kor.demo.provider.handler.DemoContentHandlerFactory;

import javax.inject.Inject;


public class DemoContentProvider extends InjectableProvider {
	public static final String AUTHORITY = "com.amazon.kor.demo.provider";
	
	@Inject DemoDatabaseManager databaseManager;

	/**
	 * Shared by every handler call; null before onCreate and after shutdown.
	 */
	private SQLiteDatabase database = null;
	
	public DemoContentProvider(){
		super();
	}
	
	/**
	 * Takes an already open database, so onCreate neither opens one nor reads databaseManager.
	 */
	public DemoContentProvider(SQLiteDatabase database){
		super();
		this.database = database;
	}

	@Override
	public boolean onCreate() {
		super.onCreate();
		// Only opens a database when the constructor was not given one.
		if (database == null) {
			database = databaseManager.getWritableDatabase();
		}
		return true;
	}
	
	@Override
	public void shutdown() {
		// Nulls the field after closing, so a second shutdown call skips close().
		if (database != null) {
            database.close();
			database = null;
		}
		super.shutdown();
	}
	
	@Override
	public String getType(Uri uri) {
		DemoContentHandler handler = DemoContentHandlerFactory.getHandler(uri);
		// A null handler means the URI matches no known table, and the caller gets null.
		return handler != null ? handler.getType(uri) : null;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		DemoContentHandler handler = DemoContentHandlerFactory.getHandler(uri);
		return handler != null ? handler.insert(getContext().getContentResolver(), database, uri, values) : null;
	}

	@Override
	public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
		DemoContentHandler handler = DemoContentHandlerFactory.getHandler(uri);
		return handler != null ? handler.query(getContext(), database, uri, columns, selection, selectionArgs, sortOrder) : null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		DemoContentHandler handler = DemoContentHandlerFactory.getHandler(uri);
		return handler != null ? handler.update(getContext().getContentResolver(), database, uri, values, selection, selectionArgs) : 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		DemoContentHandler handler = DemoContentHandlerFactory.getHandler(uri);
		return handler != null ? handler.delete(getContext().getContentResolver(), database, uri, selection, selectionArgs) : 0;
	}

}
