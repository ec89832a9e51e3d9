/*
 * Reads and writes content bundles and their lookup tables (bundle states, content file types and
 * failure reasons) through the provider URIs. Each public query pairs a table URI with a callback
 * that sets the selection and sort, then passes both to AbstractDao's getDataObjects or
 * getDataObject. Bundle rows store only the ids of their state, content type and failure reason.
 * GetContentBundleCallback turns each id back into an object with a separate lookup query, so
 * every bundle row read costs three more provider queries. Inserts, updates and deletes share one
 * EditContentBundleCallback, which maps a ContentBundle to column values.
 */
package com.amazon.kor.demo.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleFailedReason;
import com.amazon.kor.demo.model.ContentBundleState;
import com.amazon.kor.demo.model.ContentFileType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.TimeZone;

import javax.inject.Inject;

public class ContentBundleDao extends AbstractDao {

	public ContentBundleDao(ContentResolver contentResolver) {
		super(contentResolver);
	}

	public Uri getContentBundleUri() {
		return getTableUri("content_bundle");
	}

	public Uri getContentBundleUri(String id) {
		// A null id gives a null URI, so getDataObject skips the query and returns null.
		return id == null ? null : getItemUri("content_bundle", id);
	}

	public Uri getContentBundleStateUri() {
		return getTableUri("bundle_state");
	}

	public Uri getContentBundleStateUri(String id) {
		return id == null ? null : getItemUri("bundle_state", id);
	}

	public Uri getContentFileTypeUri() {
		return getTableUri("content_type");
	}

	public Uri getContentFileTypeUri(String id) {
		// No null check here, unlike the other id overloads.
		return getItemUri("content_type", id);
	}

	public Uri getContentBundleFailedReasonUri() {
		return getTableUri("failed_reason");
	}

	public Uri getContentBundleFailedReasonUri(Integer id) {
		return id == null ? null : getItemUri("failed_reason", id.toString());
	}

	/**
	 * Table name "stale_bundle"; the rows read from it only supply a bundle_id column.
	 */
	public Uri getStaleBundeViewUri() {
		return getTableUri("stale_bundle");
	}

	public Collection<ContentBundle> getContentBundles() {
		Uri uri = getContentBundleUri();
		GetDataObjectCallback<ContentBundle> callback = new GetContentBundleCallback();

		return getDataObjects(uri, callback);
	}

	/**
	 * Returns only the bundle ids, not whole bundles.
	 */
	public Collection<String> getStaleContentBundleIDs() {
		Uri uri = getStaleBundeViewUri();
		GetDataObjectCallback<String> callback = new GetStaleBundleViewCallback();

		return getDataObjects(uri, callback);
	}

	public ContentBundle getContentBundle(String id) {
		Uri uri = getContentBundleUri(id);
		GetDataObjectCallback<ContentBundle> callback = new GetContentBundleCallback();

		return getDataObject(uri, callback);
	}

	public Collection<ContentBundle> getContentBundlesByState(
													ContentBundleState state) {
		Collection<ContentBundle> collection;

		// A null state returns an empty list without querying.
		if (state == null) {
			collection = new ArrayList<>();
		} else {
			Uri uri = getContentBundleUri();
			GetDataObjectCallback<ContentBundle> callback = new GetContentBundleByStateCallback(
					state);
			collection = getDataObjects(uri, callback);
		}

		return collection;
	}

	/**
	 * Selects bundles whose state is "downloading" and that have a download id (see
	 * GetContentBundleDownloadingCallback).
	 */
	public Collection<ContentBundle> getContentBundlesDownloaded() {
		Uri uri = getContentBundleUri();
		GetDataObjectCallback<ContentBundle> callback = new GetContentBundleDownloadingCallback();

		return getDataObjects(uri, callback);
	}

	/**
	 * Returns the first matching bundle, or null when none matches.
	 */
	public ContentBundle getContentBundleByDownloadId(Long downloadId) {
		Uri uri = getContentBundleUri();
		GetDataObjectCallback<ContentBundle> callback = new GetContentBundleByDownloadIDCallback(
				downloadId);

		return getDataObject(uri, callback);
	}

	/**
	 * Sorted by received_on descending, so the first row is the newest bundle received.
	 */
	public ContentBundle getMostRecentContentBundle() {
		Uri uri = getContentBundleUri();
		GetDataObjectCallback<ContentBundle> callback = new GetMostRecentContentBundleCallback();

		return getDataObject(uri, callback);
	}

	/**
	 * Sorted by last_updated ascending, so the first row is the least recently updated bundle
	 * among the four states listed in GetOldestDirtyContentBundleCallback.
	 */
	public ContentBundle getOldestDirtyContentBundle() {
		Uri uri = getContentBundleUri();
		GetDataObjectCallback<ContentBundle> callback = new GetOldestDirtyContentBundleCallback();

		return getDataObject(uri, callback);
	}

	public Collection<ContentBundleState> getContentBundleStates() {
		Uri uri = getContentBundleStateUri();
		GetDataObjectCallback<ContentBundleState> callback = new GetContentBundleStateCallback();

		return getDataObjects(uri, callback);
	}

	public Collection<ContentFileType> getContentFileTypes() {
		Uri uri = getContentFileTypeUri();
		GetDataObjectCallback<ContentFileType> callback = new GetContentFileTypeCallback();

		return getDataObjects(uri, callback);
	}

	public ContentFileType getContentFileType(String id) {
		Uri uri = getContentFileTypeUri(id);
		GetDataObjectCallback<ContentFileType> callback = new GetContentFileTypeCallback();

		return getDataObject(uri, callback);
	}

	public ContentBundleState getContentBundleState(String id) {
		Uri uri = getContentBundleStateUri(id);
		GetDataObjectCallback<ContentBundleState> callback = new GetContentBundleStateCallback();

		return getDataObject(uri, callback);
	}

	public Collection<ContentBundleFailedReason> getContentBundleFailedReasons() {
		Uri uri = getContentBundleFailedReasonUri();
		GetDataObjectCallback<ContentBundleFailedReason> callback = new GetContentBundleFailedReasonCallback();

		return getDataObjects(uri, callback);
	}

	public ContentBundleFailedReason getContentBundleFailedReason(Integer id) {
		Uri uri = getContentBundleFailedReasonUri(id);
		GetDataObjectCallback<ContentBundleFailedReason> callback = new GetContentBundleFailedReasonCallback();

		return getDataObject(uri, callback);
	}

	/**
	 * Returns true only when the provider returns a URI for the new row.
	 */
	public boolean insertContentBundle(ContentBundle item) {
		EditDataObjectCallback<ContentBundle> callback = new EditContentBundleCallback();
		return insertDataObject(item, callback);
	}

	public boolean updateContentBundle(ContentBundle item) {
		EditDataObjectCallback<ContentBundle> callback = new EditContentBundleCallback();
		return updateDataObject(item, callback);
	}

	public boolean deleteContentBundle(ContentBundle item) {
		EditDataObjectCallback<ContentBundle> callback = new EditContentBundleCallback();
		return deleteDataObject(item, callback);
	}

	/**
	 * Maps each row to just its bundle_id string.
	 */
	private class GetStaleBundleViewCallback extends GetDataObjectCallback<String> {
		@Override
		public String[] getColumnList() {
			return new String[] { "bundle_id" };
		}

		@Override
		public String getObjectFromCursor(Cursor cursor) {
			return getString(cursor, "bundle_id");
		}
	}

	/**
	 * Maps a ContentBundle to column values. Updates and deletes address the row by item id, and
	 * inserts go to the table URI.
	 */
	private class EditContentBundleCallback extends EditDataObjectCallback<ContentBundle> {
		@Override
		public Uri getTableUri() {
			return getContentBundleUri();
		}

		@Override
		public Uri getObjectUri(ContentBundle item) {
			return getContentBundleUri(item.getId());
		}

		@Override
		public ContentValues getInsertContentValues(ContentBundle item, Calendar timestamp) {
			// Starts from the update values, then replaces received_on with the insert time. A new
			// row therefore gets the same instant in received_on and last_updated.
			ContentValues values = getUpdateContentValues(item, timestamp);

			values.put("id", item.getId());
			values.put("received_on", timestamp.getTimeInMillis());

			return values;
		}

		@Override
		public ContentValues getUpdateContentValues(ContentBundle item, Calendar timestamp) {
			ContentValues values = new ContentValues();

			values.put("id", item.getId());
			// Bundle state and failed reason are stored as their ids, and content_type is stored
			// only when the bundle has one.
			values.put("bundle_state", item.getBundleState().getId());
			if (item.getContentType() != null)
				values.put("content_type", item.getContentType().getId());
			values.put("compressed_size", item.getCompressedSize());
			values.put("uncompressed_size", item.getUncompressedSize());
			values.put("failed_attempt", item.getFailedAttempt());
			values.put("failed_reason", item.getFailedReason().getId());
			values.put("url", item.getUrl());
			values.put("checksum", item.getChecksum());
			values.put("download_id", item.getDownloadId());
			// An update keeps the bundle's own received_on, and only last_updated takes the new
			// timestamp.
			values.put("received_on", item.getReceivedOn().getTimeInMillis());
			values.put("last_updated", timestamp.getTimeInMillis());

			return values;
		}
	}

	private class GetContentBundleFailedReasonCallback extends GetDataObjectCallback<ContentBundleFailedReason> {
		@Override
		public String[] getColumnList() {
			return new String[] { "id", "description" };
		}

		@Override
		public ContentBundleFailedReason getObjectFromCursor(Cursor cursor) {
			// getInt reads the id from the cursor as an int.
			Integer id = getInt(cursor, "id");
			String description = getString(cursor, "description");

			return new ContentBundleFailedReason(id, description);
		}
	}

	private class GetContentFileTypeCallback extends GetDataObjectCallback<ContentFileType> {
		@Override
		public String[] getColumnList() {
			return new String[] { "id", "description", "content_path" };
		}

		@Override
		public ContentFileType getObjectFromCursor(Cursor cursor) {
			String id = getString(cursor, "id");
			String description = getString(cursor, "description");
			String contentPath = getString(cursor, "content_path");

			return new ContentFileType(id, description, contentPath);
		}
	}

	private class GetContentBundleStateCallback extends GetDataObjectCallback<ContentBundleState> {
		@Override
		public String[] getColumnList() {
			return new String[] { "id", "description" };
		}

		@Override
		public ContentBundleState getObjectFromCursor(Cursor cursor) {
			String id = getString(cursor, "id");
			String description = getString(cursor, "description");

			return new ContentBundleState(id, description);
		}
	}

	/**
	 * Keeps only bundles in one of four states. The four placeholders match the four args in
	 * order.
	 */
	private class GetOldestDirtyContentBundleCallback extends GetContentBundleCallback {
		@Override
		public String getQuerySelection() {
			return String.format("%s in (?, ?, ?, ?)", "bundle_state");
		}

		@Override
		public String[] getQuerySelectionArgs() {
			return new String[]{ "new", "downloaded", "unpacked", "ready_to_delete" };
		}

		@Override
		public String getQuerySortOrder() {
			return "last_updated ASC";
		}
	}

	private class GetMostRecentContentBundleCallback extends GetContentBundleCallback {
		@Override
		public String getQuerySortOrder() {
			return "received_on DESC";
		}
	}

	/**
	 * Looks up bundles by the download id set at construction.
	 */
	private class GetContentBundleByDownloadIDCallback extends GetContentBundleCallback {
		private Long downloadId;

		public GetContentBundleByDownloadIDCallback(Long downloadId) {
			this.downloadId = downloadId;
		}

		@Override
		public String getQuerySelection() {
			return String.format("%s in (?)", "download_id");
		}

		@Override
		public String[] getQuerySelectionArgs() {
			// downloadId must not be null, since its toString() builds the only argument.
			return new String[] { downloadId.toString() };
		}
	}

	private class GetContentBundleDownloadingCallback extends GetContentBundleCallback {
		@Override
		public String getQuerySelection() {
			// Gives "bundle_state in (?) and (download_id <> '')". In SQL a NULL download_id makes
			// the comparison NULL, so those rows are left out as well as empty ones.
			return String.format("%s in (?) and (%s <> '')", "bundle_state", "download_id");
		}

		@Override
		public String[] getQuerySelectionArgs() {
			return new String[]{ "downloading" };
		}
	}

	private class GetContentBundleByStateCallback extends GetContentBundleCallback {
		private final ContentBundleState state;

		public GetContentBundleByStateCallback(ContentBundleState state) {
			this.state = state;
		}

		@Override
		public String getQuerySelection() {
			// Compares against the state's id, which is the value stored in the bundle_state
			// column.
			return String.format("%s = ?", "bundle_state");
		}

		@Override
		public String[] getQuerySelectionArgs() {
			return new String[] { state.getId() };
		}
	}

	/**
	 * Base bundle reader. The subclasses above only override selection, args or sort and reuse
	 * this column list and mapping.
	 */
	private class GetContentBundleCallback extends GetDataObjectCallback<ContentBundle> {
		@Override
		public String[] getColumnList() {
			return new String[] { "id", "bundle_state", "content_type",
					"compressed_size", "uncompressed_size", "failed_attempt",
					"failed_reason", "url", "checksum", "download_id",
					"received_on", "last_updated" };
		}

		@Override
		public ContentBundle getObjectFromCursor(Cursor cursor) {
			String bundleStateString = getString(cursor, "bundle_state");
			String contentString = getString(cursor, "content_type");
			String id = getString(cursor, "id");

			// Each of these lookups is a separate provider query by id. A null id gives a null
			// object.
			ContentBundleState bundleState = getContentBundleState(bundleStateString);
			ContentFileType contentType = getContentFileType(contentString);
			Long compressedSize = getLong(cursor, "compressed_size");
			Long uncompressedSize = getLong(cursor, "uncompressed_size");
			Integer failedAttempt = getInt(cursor, "failed_attempt");
			// getInt returns the column's int value boxed, so this lookup always gets a non-null
			// id and always runs a query.
			ContentBundleFailedReason failedReason = getContentBundleFailedReason(getInt(
					cursor, "failed_reason"));
			String url = getString(cursor, "url");
			String checksum = getString(cursor, "checksum");
			// Checked with isNull first, because getLong would return 0 for a NULL column instead
			// of null.
			Long downloadId = (isNull(cursor, "download_id") ? null
					: getLong(cursor, "download_id"));

			// Both calendars are UTC and are set from stored epoch milliseconds, the same form the
			// edit callback writes.
			Calendar receivedOn = Calendar.getInstance(TimeZone
					.getTimeZone("UTC"));
			Calendar lastUpdated = Calendar.getInstance(TimeZone
					.getTimeZone("UTC"));

			receivedOn.setTimeInMillis(getLong(cursor, "received_on"));
			lastUpdated.setTimeInMillis(getLong(cursor, "last_updated"));

			return new ContentBundle(id, bundleState, contentType,
					compressedSize, uncompressedSize, failedAttempt,
					failedReason, url, checksum, downloadId, receivedOn,
					lastUpdated);
		}
	}
}
