package com.amazon.kor.demo.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.amazon.kor.demo.provider.handler.DemoContentHandler;
import com.amazon.kor.demo.provider.handler.DemoContentHandlerFactory;
import com.google.common.base.Charsets;
import com.google.common.io.ByteSource;
import com.google.common.io.CharSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DemoContentProvider extends ContentProvider {
	public static final String FILE_NAME = "provider.db";
	public static final String AUTHORITY = "com.amazon.kor.demo.provider";
	private static final int CURRENT_DATABASE_VERSION = 3;
	private static final String SQL_FILE = "provider.sql";
    private static String TAG = "DemoContentProvider";
	
	private SQLiteDatabase database = null;
	
	public DemoContentProvider(){
		super();
	}
	
	public DemoContentProvider(SQLiteDatabase database){
		super();
		this.database = database;
	}

	@Override
	public boolean onCreate() {
		if (database == null) {
			SQLiteOpenHelper helper = 
					new SQLiteOpenHelper(getContext(), FILE_NAME, null, CURRENT_DATABASE_VERSION) {
						@Override
						public void onCreate(SQLiteDatabase db) {
				        	Log.i(TAG, "The database does not exist and is being created.");
				        	executeSQLStatementsFromFile(db, SQL_FILE);
						}
						
						@Override
						public void onUpgrade(SQLiteDatabase db, int versionOld, int versionNew)
						{
		                	Log.i(TAG, "Database Upgrade: Old Version = " + versionOld + ", New Version = " + versionNew);
		                	
		                	Properties versionProp = new Properties ();
		                	
		                	try {
		                		InputStream versionManagementInputStream = getContext().getAssets().open("database_version_upgrade.properties");
			                	versionProp.load(versionManagementInputStream);
			                	
			                	String updateSQLFile = (String)versionProp.get(Integer.toString(versionOld));
			                	if (updateSQLFile != null) {
			                		executeSQLStatementsFromFile(db, updateSQLFile);
			                	} else {
			                		Log.e(TAG, "Invalid Old Version");
			                	}
			                	
		                	} catch (IOException ex) {
		                		Log.e(TAG, "Error opening database version properties file", ex);
		                	}
		                	
						}
						
						private void executeSQLStatementsFromFile(SQLiteDatabase db, final String updatedSqlFile) {
							String sqlTransaction = null;
							try {
								ByteSource sqlSchemaByteSource = new ByteSource() {
									@Override
									public InputStream openStream() throws IOException {
										return getContext().getAssets().open(updatedSqlFile);
									}
								};
								CharSource sqlSchemaCharSource = sqlSchemaByteSource.asCharSource(Charsets.UTF_8);
								
								sqlTransaction = sqlSchemaCharSource.read();
							} catch (IOException e) {
                                Log.e(TAG, e.toString());
							}
			
							if (sqlTransaction != null) {
								for (String sqlStatement : sqlTransaction.split(";")) {
									sqlStatement = sqlStatement.trim();
									if (!sqlStatement.isEmpty()) {
										db.execSQL(sqlStatement);
									}
								}
							}
						}
						
					};
			database = helper.getWritableDatabase();
		}
		return true;
	}
	
	@Override
	public void shutdown() {
		if (database != null) {
            database.close();
			database = null;
		}
		super.shutdown();
	}
	
	@Override
	public String getType(Uri uri) {
		DemoContentHandler handler = DemoContentHandlerFactory.getHandler(uri);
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
