/*
 * Stores and reads DownloadAction rows, each pairing a download id with a callback action, in the
 * download_action table through the content resolver. Reads and inserts go through the locked base
 * methods with small callbacks. The read callback supplies the columns, the selection and the row
 * mapping, and the edit callback supplies the URIs and the values to write. Only lookup by id and
 * insert are exposed here.
 */
package com.amazon.kor.demo.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.kor.demo.model.DownloadAction;
import com.amazon.kor.demo.provider.handler.DownloadActionHandler;

import java.util.Calendar;

public class DownloadActionDao extends AbstractLockableDao {

    public DownloadActionDao(ContentResolver contentResolver) {
        super(contentResolver);
    }

    public Uri getDownloadActionUri() {
        return getTableUri(DownloadActionHandler.TABLE);
    }

    /**
     * Builds the per-row URI from the id's string form, so a null id throws here.
     */
    public Uri getDownloadActionUri(Long downloadId) {
        return getItemUri(DownloadActionHandler.TABLE, downloadId.toString());
    }

    /**
     * Returns what getDataObject yields for the query that matches this one id, run under the
     * shared lock.
     */
    public DownloadAction getDownloadAction(Long downloadId) {
        Uri tableUri = getDownloadActionUri();
        GetDataObjectCallback<DownloadAction> callback = new GetDownloadActionCallback(downloadId);
        return getDataObject(tableUri, callback);
    }

    public boolean insertDownloadAction(DownloadAction downloadAction) {
        EditDataObjectCallback<DownloadAction> callback = new EditDownloadActionCallback();
        return insertDataObject(downloadAction, callback);
    }

    private class GetDownloadActionCallback extends GetDataObjectCallback<DownloadAction> {

        private Long downloadId;

        public GetDownloadActionCallback(Long downloadId) {
            this.downloadId = downloadId;
        }

        @Override
        public String[] getColumnList() {
            return new String[] {
                    DownloadActionHandler.DOWNLOAD_ID,
                    DownloadActionHandler.CALLBACK_ACTION
            };
        }

        @Override
        public DownloadAction getObjectFromCursor(Cursor cursor) {
            // Reads exactly the two columns listed in getColumnList, so both places must change
            // together if a column is added.
            Long downloadId = getLong(cursor, DownloadActionHandler.DOWNLOAD_ID);
            String callbackAction = getString(cursor, DownloadActionHandler.CALLBACK_ACTION);
            return new DownloadAction(downloadId, callbackAction);
        }

        @Override
        public String getQuerySelection() {
            // Produces download_id in (?) with a single placeholder, which acts as an equality
            // test on the one id bound by getQuerySelectionArgs.
            return String.format("%s in (?)", DownloadActionHandler.DOWNLOAD_ID);
        }

        @Override
        public String[] getQuerySelectionArgs() {
            // The id is bound as text, e.g. 42 becomes "42"; a null id throws here.
            return new String[] { downloadId.toString() };
        }
    }

    /**
     * Non-static so it can call the enclosing DAO's URI methods.
     */
    private class EditDownloadActionCallback extends EditDataObjectCallback<DownloadAction> {

        @Override
        public Uri getTableUri() {
            return getDownloadActionUri();
        }

        @Override
        public Uri getObjectUri(DownloadAction downloadAction) {
            return getDownloadActionUri(downloadAction.getDownloadId());
        }

        @Override
        public ContentValues getInsertContentValues(DownloadAction downloadAction, Calendar timestamp) {
            ContentValues values = new ContentValues();
            values.put(DownloadActionHandler.DOWNLOAD_ID, downloadAction.getDownloadId());
            values.put(DownloadActionHandler.CALLBACK_ACTION, downloadAction.getCallbackAction());
            return values;
        }

        @Override
        public ContentValues getUpdateContentValues(DownloadAction downloadAction, Calendar timestamp) {
            ContentValues values = new ContentValues();
            values.put(DownloadActionHandler.DOWNLOAD_ID, downloadAction.getDownloadId());
            values.put(DownloadActionHandler.CALLBACK_ACTION, downloadAction.getCallbackAction());
            return values;
        }
    }
}
