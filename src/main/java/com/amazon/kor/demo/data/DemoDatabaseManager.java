/*
 * Opens the provider database through SQLiteOpenHelper: a new database runs the statements of the
 * provider.sql asset, and an older one runs the asset that database_version_upgrade.properties
 * names for its old version number. Both paths share one reader that splits an asset into
 * statements.
 */
package com.amazon.kor.demo.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.common.base.Charsets;
import com.google.common.io.ByteSource;
import com.google.common.io.CharSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens the provider's database, creating it from the provider.sql asset.
 */
@Singleton
public class DemoDatabaseManager extends SQLiteOpenHelper {
	public static final String FILE_NAME = "provider.db";
	/**
	 * Raising this makes the helper call onUpgrade on databases stored with a lower version.
	 */
	private static final int CURRENT_DATABASE_VERSION = 3;
	private static final String SQL_FILE = "provider.sql";
    private static String TAG = "DemoDatabaseManager";

	private final Context context;

	@Inject
	public DemoDatabaseManager(Context context) {
		super(context, FILE_NAME, null, CURRENT_DATABASE_VERSION);
		this.context = context;
	}

	private Context getContext() {
		return context;
	}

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
			
			// The key is the old version as text, so upgrading from version 2 reads the entry "2";
			// a missing entry or an unreadable properties file is logged and leaves the schema as
			// it was.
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
			// Opens the asset anew on each read, and Guava's CharSource.read closes the stream it
			// opened.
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
			
		// After a read failure nothing runs. Statements are split at each ';' and trimmed, so
		// "CREATE TABLE a (x);\n;" runs one statement and drops the empty pieces.
		if (sqlTransaction != null) {
			for (String sqlStatement : sqlTransaction.split(";")) {
				sqlStatement = sqlStatement.trim();
				if (!sqlStatement.isEmpty()) {
					db.execSQL(sqlStatement);
				}
			}
		}
	}
}
