/*
 * Stages an unpacked bundle: it reads the bundle's manifest file, records the bundle's content
 * type, and adds database rows for any content files the manifest lists that the bundle does not
 * have yet. process gets the manifest through the inherited path helper and message parser. It
 * checks the manifest type against the content bundle DAO, then compares the manifest's file
 * entries with the rows returned by the content file DAO. Runs that finish normally end in a call
 * to success or failure, and the manifest file is deleted once parsing has been tried.
 */
package com.amazon.kor.demo.bundle;

import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.message.AbstractMessage;
import com.amazon.kor.demo.message.content.BundleManifest;
import com.amazon.kor.demo.message.content.ContentFileManifest;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleFailedReason;
import com.amazon.kor.demo.model.ContentFile;
import com.amazon.kor.demo.model.ContentFileType;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.TimeZone;

/**
 * The unpacked processor perform the operations required by an unpacked bundle. This processor reads the uncompressed
 * package, using the BundleManifest descriptor and performs the operations defined by it.
 */
public class UnpackedProcessor extends AbstractProcessor {

    private static final String TAG = "UnpackedProcessor";

    /**
     * process depends on the inherited fields pathHelper, contentBundleDao and contentFileDao, and
     * on the inherited success and failure calls.
     */
    public UnpackedProcessor(Context context, ContentBundle bundle, Callback callback) {
        super(context, bundle, callback);
    }

    @Override
    protected void process() {

        // A missing or unreadable manifest skips the try block. Nothing is deleted in that case,
        // and the bundle fails with FAILURE_STAGING in the else branch.
        File manifestFile = pathHelper.getBundleManifest(bundle);

        // Check that the bundle manifest can be read
        if ( manifestFile != null && manifestFile.canRead() ) {
            try {
                // Retrieve Bundle Manifest
                BundleManifest bundleManifest = AbstractMessage.getMessage(BundleManifest.class, manifestFile);
                // One UTC timestamp is taken before the loop, so every row inserted in this run
                // gets the same value in all three of its time fields.
                Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

                if ( bundleManifest == null ) {
                    Log.e(TAG, "BundleManifest is empty");
                    failure(ContentBundleFailedReason.FAILURE_STAGING, false);
                    // Returning from inside the try still runs the finally block, so the manifest
                    // file is deleted on this path as well.
                    return;
                }
                else {
                    // The manifest's type string must resolve to a known ContentFileType.
                    // Otherwise the bundle fails before its record is changed.
                    ContentFileType contentFileType = contentBundleDao.getContentFileType(bundleManifest.getType());
                    if (contentFileType == null) {
                        Log.e(TAG, String.format( "The content file type for content bundle %s is not supported " +
                                "; type in manifest: %s ; Bundle failed", bundleManifest.getId(), bundleManifest.getType() ));
                        failure(ContentBundleFailedReason.FAILURE_STAGING, false);
                        return;
                    }

                    // The resolved type is saved on the bundle record before any file rows are
                    // written, so it stays stored even if a later step throws.
                    bundle.setContentType( contentFileType );
                    contentBundleDao.updateContentBundle( bundle );
                }

                // Process Content Files
                Collection<ContentFile> bundleFiles = contentFileDao.getContentFilesByBundle(bundle);
                // Stored rows are loaded once and matched by content file id, so only ids that are
                // not yet stored get a row. For example, with stored files A and B and a manifest
                // listing A, B and C, only C is inserted, and A and B are left unchanged.
                for (final ContentFileManifest contentFileManifest : bundleManifest.getContentFiles()) {

                    ContentFile contentFile = Iterables.tryFind(bundleFiles, new Predicate<ContentFile>() {
                        @Override
                        public boolean apply(ContentFile file) {
                            // The match is exact, case-sensitive string equality between the
                            // manifest entry's id and the stored row's content file id.
                            return contentFileManifest.getId().equals(file.getContentFileId());
                        }
                    }).orNull();

                    if (contentFile == null) {
                        Log.i(TAG, "Creating file entry: " + contentFileManifest.getId());
                        // The row id is given by the database when the row is inserted.
                        contentFile = new ContentFile(
                                "",
                                bundleManifest.getId(),
                                contentFileManifest.getId(),
                                contentFileManifest.getBundlePath(),
                                now,
                                now,
                                now
                        );
                        // The new row takes its bundle id from the manifest rather than from the
                        // bundle object, and its bundle path from the manifest entry.
                        contentFileDao.insertContentFile(contentFile);
                    }
                }

                // Reached only after every manifest entry either matched a stored row or had a new
                // row inserted.
                success("deployed");
            }
            catch (JsonParseException e) {
                Log.e(TAG, "JsonParseException", e);
                failure(ContentBundleFailedReason.FAILURE_STAGING, false);
            } catch (IOException e) {
                Log.e(TAG, "IOException", e);
                failure(ContentBundleFailedReason.FAILURE_STAGING, false);
            }
            finally {
                // Runs after success, failure or an early return. manifestFile is always non-null
                // inside this try.
                if (manifestFile != null) {
                    manifestFile.delete();
                }
            }
        }
        else {
            Log.e(TAG, "Bundle Manifest File is empty/null");
            failure(ContentBundleFailedReason.FAILURE_STAGING, false);
        }
    }
}
