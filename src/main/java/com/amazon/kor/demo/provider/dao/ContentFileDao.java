/*
 * Reads and writes content file records through a ContentResolver, turning rows into ContentFile
 * objects and back. Each public method picks a table or item URI plus a callback and passes both
 * to the AbstractDao helpers. For reads, the callback supplies the projection, any selection with
 * its argument, and the row-to-object mapping. For writes, it supplies the target URIs and the
 * ContentValues. Lookups by bundle id go to the content_file table, while lookups by bundle state
 * or by type go to content_file_view, which carries bundle columns beside file columns. A new
 * callback is created per call, so calls share no callback state.
 */
package com.amazon.kor.demo.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleState;
import com.amazon.kor.demo.model.ContentFile;
import com.amazon.kor.demo.model.ContentFileType;
import com.amazon.kor.demo.provider.handler.ContentFileDemoContentHandler;
import com.amazon.kor.demo.provider.handler.ContentFileViewDemoContentHandler;

import java.util.Calendar;
import java.util.Collection;
import java.util.TimeZone;

import javax.inject.Inject;

public class ContentFileDao extends AbstractDao {

	public ContentFileDao(ContentResolver contentResolver) {
		super(contentResolver);
	}

	/**
	 * URI of the whole content_file table; the overload with an id names one row under it, and
	 * EditContentFileCallback uses both forms.
	 */
	public Uri getContentFileUri() {
		return getTableUri(ContentFileDemoContentHandler.TABLE);
	}

	public Uri getContentFileUri(String id) {
		return getItemUri(ContentFileDemoContentHandler.TABLE, id);
	}

	/**
	 * Same pair of URIs for content_file_view, the source for the type and bundle state lookups.
	 */
	public Uri getContentFileViewUri() {
		return getTableUri(ContentFileViewDemoContentHandler.TABLE);
	}

	public Uri getContentFileViewUri(String id) {
		return getItemUri(ContentFileViewDemoContentHandler.TABLE, id);
	}

	/**
	 * Returns content_file rows mapped by GetContentFileCallback, which adds no selection of its
	 * own.
	 */
	public Collection<ContentFile> getContentFiles() {
		Uri uri = getContentFileUri();
		GetDataObjectCallback<ContentFile> getDataObjectCallback = new GetContentFileCallback();
		return getDataObjects(uri, getDataObjectCallback);
	}

	/**
	 * Queries the single-item URI for id; what comes back when no row matches is decided by
	 * getDataObject.
	 */
	public ContentFile getContentFile(String id) {
		Uri uri = getContentFileUri(id);
		GetDataObjectCallback<ContentFile> getDataObjectCallback = new GetContentFileCallback();
		return getDataObject(uri, getDataObjectCallback);
	}

	/**
	 * Filters the content_file table on bundle_id equal to bundle.getId(). bundle must not be
	 * null, since the callback dereferences it when the selection arguments are built.
	 */
	public Collection<ContentFile> getContentFilesByBundle(ContentBundle bundle) {
		Uri uri = getContentFileUri();
		GetDataObjectCallback<ContentFile> getDataObjectCallback = new GetContentFileByBundleCallback(bundle);
		return getDataObjects(uri, getDataObjectCallback);
	}

	/**
	 * Filters the view on content_bundle_type, so the match is on the type of the bundle a file
	 * belongs to, compared with type.getId().
	 */
	public Collection<ContentFile> getContentFilesByType(ContentFileType type) {
		Uri uri = getContentFileViewUri();
		GetDataObjectCallback<ContentFile> getDataObjectCallback = new GetContentFileByTypeCallback(type);
		return getDataObjects(uri, getDataObjectCallback);
	}

	/**
	 * Filters the view on content_bundle_state against state.getId(), so only files whose bundle
	 * is in that state come back.
	 */
	public Collection<ContentFile> getContentFilesByBundleState(ContentBundleState state) {
		Uri uri = getContentFileViewUri();
		GetDataObjectCallback<ContentFile> getDataObjectCallback = new GetContentFileByBundleStateCallback(state);
		return getDataObjects(uri, getDataObjectCallback);
	}

	/**
	 * Insert, update and delete share one callback. It offers the table URI, an item URI built
	 * from contentFile.getId(), and separate value sets for insert and update; which of these each
	 * operation uses is up to AbstractDao.
	 */
	public boolean insertContentFile(ContentFile contentFile) {
		EditDataObjectCallback<ContentFile> editDataObjectCallback = new EditContentFileCallback();
		return insertDataObject(contentFile, editDataObjectCallback);
	}

	public boolean updateContentFile(ContentFile contentFile) {
		EditDataObjectCallback<ContentFile> editDataObjectCallback = new EditContentFileCallback();
		return updateDataObject(contentFile, editDataObjectCallback);
	}

	public boolean deleteContentFile(ContentFile contentFile) {
		EditDataObjectCallback<ContentFile> editDataObjectCallback = new EditContentFileCallback();
		return deleteDataObject(contentFile, editDataObjectCallback);
	}

	/**
	 * Maps a content_file row to ContentFile. The projection and getObjectFromCursor name the same
	 * seven columns, so a column added to one list must be added to the other.
	 */
	private class GetContentFileCallback extends GetDataObjectCallback<ContentFile> {

		@Override
		public String[] getColumnList() {
			return new String[] {
				ContentFileDemoContentHandler.ID,
				ContentFileDemoContentHandler.BUNDLE_ID,
				ContentFileDemoContentHandler.CONTENT_FILE_ID,
				ContentFileDemoContentHandler.FILE_PATH,
				ContentFileDemoContentHandler.FILE_MODIFIED,
				ContentFileDemoContentHandler.RECEIVED_ON,
				ContentFileDemoContentHandler.LAST_UPDATED
			};
		}

		@Override
		public ContentFile getObjectFromCursor(Cursor cursor) {
			String id = getString(cursor, ContentFileDemoContentHandler.ID);
			String bundleId = getString(cursor, ContentFileDemoContentHandler.BUNDLE_ID);
			String contentFileId = getString(cursor, ContentFileDemoContentHandler.CONTENT_FILE_ID);
			String filePath = getString(cursor, ContentFileDemoContentHandler.FILE_PATH);
			// The three timestamps are read as Long and unboxed by setTimeInMillis below, so these
			// columns must hold a value in every row read.
			Long fileModified = getLong(cursor, ContentFileDemoContentHandler.FILE_MODIFIED);
			Long receivedOn = getLong(cursor, ContentFileDemoContentHandler.RECEIVED_ON);
			Long lastUpdated = getLong(cursor, ContentFileDemoContentHandler.LAST_UPDATED);
			// Each epoch-millisecond value gets its own UTC Calendar. The zone changes only what
			// field reads such as get(Calendar.HOUR_OF_DAY) return, not the stored instant.
			Calendar fileModifiedCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			fileModifiedCalendar.setTimeInMillis(fileModified);
			Calendar receivedOnCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			receivedOnCalendar.setTimeInMillis(receivedOn);
			Calendar lastUpdatedCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			lastUpdatedCalendar.setTimeInMillis(lastUpdated);
			// Constructor order is id, bundleId, contentFileId, filePath, then file modified,
			// received on and last updated.
			ContentFile contentFile = new ContentFile(id, bundleId, contentFileId, filePath, fileModifiedCalendar, receivedOnCalendar, lastUpdatedCalendar);
			return contentFile;
		}

	}

	/**
	 * Same mapping for content_file_view rows, whose columns carry content_file_ and
	 * content_bundle_ prefixes; the ContentFile is built from the file columns plus
	 * content_bundle_id.
	 */
	private class GetContentFileViewCallback extends GetDataObjectCallback<ContentFile> {

		@Override
		public String[] getColumnList() {
			return new String[] {
				ContentFileViewDemoContentHandler.ID,
				ContentFileViewDemoContentHandler.CONTENT_FILE_ID,
				ContentFileViewDemoContentHandler.CONTENT_FILE_PATH,
				ContentFileViewDemoContentHandler.CONTENT_FILE_MODIFIED,
				ContentFileViewDemoContentHandler.CONTENT_FILE_RECEIVED_ON,
				ContentFileViewDemoContentHandler.CONTENT_FILE_LAST_UPDATED,
				ContentFileViewDemoContentHandler.CONTENT_BUNDLE_ID,
				ContentFileViewDemoContentHandler.CONTENT_BUNDLE_STATE,
				ContentFileViewDemoContentHandler.CONTENT_BUNDLE_TYPE,
				ContentFileViewDemoContentHandler.CONTENT_BUNDLE_RECEIVED_ON,
				ContentFileViewDemoContentHandler.CONTENT_BUNDLE_LAST_UPDATED
			};
		}

		@Override
		public ContentFile getObjectFromCursor(Cursor cursor) {
			String id = getString(cursor, ContentFileViewDemoContentHandler.ID);
			// bundleId comes from the view's content_bundle_id column, the counterpart of
			// bundle_id in the table.
			String bundleId = getString(cursor, ContentFileViewDemoContentHandler.CONTENT_BUNDLE_ID);
			String contentFileId = getString(cursor, ContentFileViewDemoContentHandler.CONTENT_FILE_ID);
			String filePath = getString(cursor, ContentFileViewDemoContentHandler.CONTENT_FILE_PATH);
			Long fileModified = getLong(cursor, ContentFileViewDemoContentHandler.CONTENT_FILE_MODIFIED);
			Long receivedOn = getLong(cursor, ContentFileViewDemoContentHandler.CONTENT_FILE_RECEIVED_ON);
			Long lastUpdated = getLong(cursor, ContentFileViewDemoContentHandler.CONTENT_FILE_LAST_UPDATED);
			Calendar fileModifiedCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			fileModifiedCalendar.setTimeInMillis(fileModified);
			Calendar receivedOnCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			receivedOnCalendar.setTimeInMillis(receivedOn);
			Calendar lastUpdatedCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			lastUpdatedCalendar.setTimeInMillis(lastUpdated);
			ContentFile contentFile = new ContentFile(id, bundleId, contentFileId, filePath, fileModifiedCalendar, receivedOnCalendar, lastUpdatedCalendar);
			return contentFile;
		}

	}

	/**
	 * Adds a content_bundle_state selection to the view mapping. The state's id is bound as the
	 * single argument instead of being written into the SQL text.
	 */
	private class GetContentFileByBundleStateCallback extends GetContentFileViewCallback {

		private ContentBundleState state;

		public GetContentFileByBundleStateCallback(ContentBundleState state) {
			this.state = state;
		}

		@Override
		public String getQuerySelection() {
			// String.format inserts only the column name and the value stays a ? placeholder, so a
			// state id of "3" gives "content_bundle_state = ?" with the args ["3"].
			return String.format("%s = ?",
				ContentFileViewDemoContentHandler.CONTENT_BUNDLE_STATE);
		}

		@Override
		public String[] getQuerySelectionArgs() {
			return new String[] { state.getId() };
		}

	}

	/**
	 * Same pattern on content_bundle_type, with type.getId() as the bound argument.
	 */
	private class GetContentFileByTypeCallback extends GetContentFileViewCallback {

		private ContentFileType type;

		public GetContentFileByTypeCallback(ContentFileType type) {
			this.type = type;
		}

		@Override
		public String getQuerySelection() {
			return String.format("%s = ?",
				ContentFileViewDemoContentHandler.CONTENT_BUNDLE_TYPE);
		}

		@Override
		public String[] getQuerySelectionArgs() {
			return new String[] { type.getId() };
		}

	}

	/**
	 * Extends the table callback rather than the view one, so it filters content_file directly on
	 * bundle_id.
	 */
	private class GetContentFileByBundleCallback extends GetContentFileCallback {

		private ContentBundle bundle;

		public GetContentFileByBundleCallback(ContentBundle bundle) {
			this.bundle = bundle;
		}

		@Override
		public String getQuerySelection() {
			return String.format("%s = ?",
				ContentFileDemoContentHandler.BUNDLE_ID);
		}

		@Override
		public String[] getQuerySelectionArgs() {
			// bundle.getId() is read when the arguments are requested, not when the callback is
			// built.
			return new String[] { bundle.getId() };
		}

	}

	/**
	 * Edit callback for insert, update and delete. It builds its URIs through the outer DAO's
	 * content_file helpers.
	 */
	private class EditContentFileCallback extends EditDataObjectCallback<ContentFile> {

		@Override
		public Uri getTableUri() {
			return getContentFileUri();
		}

		@Override
		public Uri getObjectUri(ContentFile contentFile) {
			return getContentFileUri(contentFile.getId());
		}

		/**
		 * Insert values leave out the id column and stamp both received_on and last_updated with
		 * the same updateTime; for an updateTime of 1000 ms, both columns store 1000.
		 */
		@Override
		public ContentValues getInsertContentValues(ContentFile contentFile, Calendar updateTime) {
			ContentValues values = new ContentValues();
			long updateTimeMillis = updateTime.getTimeInMillis();
			values.put(ContentFileDemoContentHandler.BUNDLE_ID, contentFile.getBundleId());
			values.put(ContentFileDemoContentHandler.CONTENT_FILE_ID, contentFile.getContentFileId());
			values.put(ContentFileDemoContentHandler.FILE_PATH, contentFile.getFilePath());
			// getFileModified() must be non-null; its own instant is stored here, not updateTime.
			values.put(ContentFileDemoContentHandler.FILE_MODIFIED, contentFile.getFileModified().getTimeInMillis());
			values.put(ContentFileDemoContentHandler.RECEIVED_ON, updateTimeMillis);
			values.put(ContentFileDemoContentHandler.LAST_UPDATED, updateTimeMillis);
			return values;
		}

		/**
		 * Update rewrites only file_path, file_modified and last_updated, so bundle_id,
		 * content_file_id and received_on keep their inserted values. After an insert at 1000, an
		 * update at 5000 leaves received_on at 1000 and sets last_updated to 5000.
		 */
		@Override
		public ContentValues getUpdateContentValues(ContentFile contentFile, Calendar updateTime) {
			ContentValues values = new ContentValues();
			values.put(ContentFileDemoContentHandler.FILE_PATH, contentFile.getFilePath());
			values.put(ContentFileDemoContentHandler.FILE_MODIFIED, contentFile.getFileModified().getTimeInMillis());
			values.put(ContentFileDemoContentHandler.LAST_UPDATED, updateTime.getTimeInMillis());
			return values;
		}

	}

}
