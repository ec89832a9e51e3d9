/*
 * Robolectric tests that drive the app's content provider only through the application's
 * ContentResolver, with each URI built from BASE plus a table path or a table/key path. They check
 * inserts, updates, deletes and queries on plain tables, rows the provider seeds itself, views
 * that join bundles with their files, and the ContentFileDao that sits on top of the resolver. The
 * helper single asserts that a cursor has a first row, reads one column of it and closes the
 * cursor. Several tests insert the same ids ("b1", "f1"), so each relies on starting with an empty
 * store.
 */
package com.amazon.kor.demo.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.kor.demo.model.ContentBundleState;
import com.amazon.kor.demo.model.ContentFile;
import com.amazon.kor.demo.provider.dao.ContentFileDao;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class DemoContentProviderTest {
    private static final String BASE = "content://com.amazon.kor.demo.provider/";

    private final ContentResolver resolver =
            RuntimeEnvironment.getApplication().getContentResolver();

    private static Uri uri(String path) {
        return Uri.parse(BASE + path);
    }

    /**
     * The cursor is closed in finally even when the row assertion fails. getColumnIndexOrThrow
     * makes a missing or renamed column fail the test rather than read index -1.
     */
    private String single(Cursor cursor, String column) {
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        } finally {
            cursor.close();
        }
    }

    @Test
    public void settingsRoundTripThroughTableAndItemUris() {
        ContentValues values = new ContentValues();
        values.put("name", "country");
        values.put("value", "US");
        // An insert on the table URI answers with the item URI, keyed by the row's name value, so
        // the same key serves both the later update and the query.
        assertEquals(uri("settings/country"), resolver.insert(uri("settings"), values));

        ContentValues update = new ContentValues();
        update.put("value", "DE");
        // An update through the item URI needs no selection; the key in the path picks the single
        // row.
        assertEquals(1, resolver.update(uri("settings/country"), update, null, null));
        assertEquals("DE", single(resolver.query(uri("settings/country"), null, null, null, null), "value"));

        // On the table URI a selection with arguments chooses the rows, so this delete removes one
        // row and leaves the table empty.
        assertEquals(1, resolver.delete(uri("settings"), "name = ?", new String[] { "country" }));
        Cursor cursor = resolver.query(uri("settings"), null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void seededRowsAndTheFileViewJoinBundles() {
        assertEquals("deployed", single(resolver.query(uri("bundle_state/deployed"), null, null, null, null), "description"));
        // Item keys need not be names: the seeded failed-reason row is found by the number -1.
        assertEquals("none", single(resolver.query(uri("failed_reason/-1"), null, null, null, null), "description"));

        ContentValues bundle = new ContentValues();
        bundle.put("id", "b1");
        bundle.put("bundle_state", "deployed");
        bundle.put("content_type", "ebook");
        bundle.put("received_on", 1L);
        resolver.insert(uri("content_bundle"), bundle);
        ContentValues file = new ContentValues();
        file.put("content_file_id", "f1");
        file.put("bundle_id", "b1");
        file.put("file_path", "book.txt");
        resolver.insert(uri("content_file"), file);

        // The view gives the bundle's content_type as content_bundle_type and the file's file_path
        // as content_file_path. Filtering on the bundle column therefore returns the files of
        // "ebook" bundles.
        Cursor cursor = resolver.query(uri("content_file_view"), null, "content_bundle_type = ?", new String[] { "ebook" }, null);
        assertEquals("book.txt", single(cursor, "content_file_path"));
    }

    @Test
    public void theFileDaoKeepsAFilesOwnTimeAndFindsFilesByTheirBundlesState() {
        ContentValues bundle = new ContentValues();
        bundle.put("id", "b1");
        bundle.put("bundle_state", "deployed");
        bundle.put("received_on", 1L);
        // The bundle goes in first, because the DAO's lookup below finds files through the state
        // of the bundle they name.
        resolver.insert(uri("content_bundle"), bundle);
        Calendar modified = Calendar.getInstance();
        modified.setTimeInMillis(1000L);
        ContentFileDao dao = new ContentFileDao(resolver);
        assertTrue(dao.insertContentFile(new ContentFile("", "b1", "f1", "book.txt", modified, modified, modified)));

        Collection<ContentFile> files = dao.getContentFilesByBundleState(new ContentBundleState("deployed", "deployed"));
        assertEquals(1, files.size());
        // The modified time of 1000 ms comes back unchanged after a round trip through the
        // provider.
        assertEquals(1000L, files.iterator().next().getFileModified().getTimeInMillis());
    }

    @Test
    public void aNewerBundleWithTheSameFileMakesTheOlderStale() {
        // With i = 1 and then 2, bundles b1 (received_on 1) and b2 (received_on 2) each get a file
        // with the id "same".
        for (int i = 1; i <= 2; i++) {
            ContentValues bundle = new ContentValues();
            bundle.put("id", "b" + i);
            bundle.put("bundle_state", "deployed");
            bundle.put("received_on", (long) i);
            resolver.insert(uri("content_bundle"), bundle);
            ContentValues file = new ContentValues();
            file.put("content_file_id", "same");
            file.put("bundle_id", "b" + i);
            resolver.insert(uri("content_file"), file);
        }
        Cursor cursor = resolver.query(uri("stale_bundle"), null, null, null, null);
        // Only the earlier-received bundle, b1, is listed as stale; the newer b2, which holds the
        // same file id, is not.
        assertEquals(1, cursor.getCount());
        assertEquals("b1", single(cursor, "bundle_id"));
    }

    @Test
    public void downloadActionsAndStrings() {
        ContentValues action = new ContentValues();
        action.put("download_id", 7L);
        action.put("callback_action", "handler");
        // Download actions are keyed by download_id, so id 7 comes back as download_action/7.
        assertEquals(uri("download_action/7"), resolver.insert(uri("download_action"), action));
        assertEquals("handler", single(resolver.query(uri("download_action/7"), null, null, null, null), "callback_action"));

        // For strings the selection argument is the string's name rather than an SQL clause, and
        // the text is read from the "string" column.
        Cursor strings = resolver.query(uri("strings"), null, "feature_not_available", null, null);
        assertEquals("This feature is not available in demo mode.", single(strings, "string"));
    }

    @Test
    public void anItemUpdateWithASelectionChangesNothing() {
        ContentValues values = new ContentValues();
        values.put("name", "mode");
        values.put("value", "on");
        resolver.insert(uri("settings"), values);
        // An item URI combined with a selection updates no rows, even though the row matches
        // "value = 'on'".
        assertEquals(0, resolver.update(uri("settings/mode"), values, "value = ?", new String[] { "on" }));
        // An insert on an unknown table answers null rather than throwing.
        assertNull(resolver.insert(uri("no_such_table"), values));
    }
}
