/*
 * Android service that drives bundles through their lifecycle one at a time. Each start handles
 * sideloaded add and remove manifests, takes the oldest dirty bundle from the DAO and runs the
 * processor matching its state on a single-thread executor. A busy flag guarded by the executor's
 * monitor stops a new processor from being submitted until the previous one's callback runs. The
 * flag is set by startExecution() and cleared there when nothing starts, or by ProcessorCallback,
 * which then tries the next bundle. Starts come from onStartCommand, a content observer on the
 * bundle URI, and that callback.
 */
package com.amazon.kor.demo.bundle;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.amazon.kor.demo.bundle.downloader.BundleDownloaderConstants;
import com.amazon.kor.demo.message.AbstractMessage;
import com.amazon.kor.demo.message.content.ExpectedContentManifest;
import com.amazon.kor.demo.message.content.RemoveContentManifest;
import com.amazon.kor.demo.message.content.Server2DeviceBundle;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.model.ContentBundleFailedReason;
import com.amazon.kor.demo.model.ContentBundlePathHelper;
import com.amazon.kor.demo.model.ContentBundleState;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.amazon.kor.demo.receiver.BundleDownloadCompleteReceiver;
import com.amazon.kor.demo.receiver.BundleDownloadStatusUpdateReceiver;
import com.amazon.kor.demo.reset.ResetInitializer;
import com.amazon.kor.demo.service.ActualContentManifestHandlerService;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ProcessingService
    extends Service {

    private static final String TAG = "ProcessingService";
    /**
     * Assigned in onCreate(), before the observer that calls startExecution() is registered.
     */
    protected ContentBundleDao contentBundleDao = null;
    /**
     * Single thread, so processors run one after another; its monitor also serves as the lock for
     * busy.
     */
    protected Executor executor = Executors.newSingleThreadExecutor();
    private SharedPreferences sharedPreferences;
    /**
     * True from the moment a start claims work until its processor's callback runs; read and
     * written only while holding the executor's monitor.
     */
    private boolean busy = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Creating " + TAG);
        ContentResolver resolver = getContentResolver();
        contentBundleDao = new ContentBundleDao(resolver);

        // With notifyForDescendants true, a change to any URI under the bundle URI, including this
        // service's own inserts and updates, triggers a start attempt.
        resolver.registerContentObserver(contentBundleDao.getContentBundleUri(),
                                         true,
                                         new BundleObserver());
        // register the service as DOWNLOAD_COMPLETE and STATUS_UPDATE broadcast Listener
        sharedPreferences = getApplicationContext().getSharedPreferences(ResetInitializer.RESET_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        registerReceiver(new BundleDownloadStatusUpdateReceiver(),
                         new IntentFilter(BundleDownloaderConstants.ACTION_DOWNLOAD_STATUS_UPDATE));
        registerReceiver(new BundleDownloadCompleteReceiver(),
                         new IntentFilter(BundleDownloaderConstants.ACTION_DOWNLOAD_COMPLETE));
    }

    // Returns whether a process was triggered or not
    private boolean startExecution() {
        boolean success;

        success = true;
        // Claiming busy under the lock makes concurrent callers, such as the observer and
        // onStartCommand, see it set and return false at once.
        synchronized (executor) {
            if (busy) {
                return false;
            }
            busy = true;
        }

        Log.i(TAG, "Starting Execution");

        Context context = getApplicationContext();
        ContentBundle bundle;

        Runnable processor = null;

        ProcessorCallback callback = new ProcessorCallback();

        // Manifests are handled first, while busy is held, so the observer starts caused by their
        // inserts and updates return false instead of submitting a second processor.
        try {

            // check for possible sideload content
            checkForLooseFiles();
            // check for possible bundles to remove
            checkForRemoveManifest();
            // Start up the appropriate processor.
            bundle = contentBundleDao.getOldestDirtyContentBundle();
            // Dispatch by state id: "new", "downloaded", "unpacked" and "ready_to_delete" each
            // have a processor; any other state, or no bundle, leaves processor null and busy is
            // released below.
            if (bundle != null) {
                Log.i(TAG,
                      String.format("Found Bundle: BundleID:%s, Bundle State:(%s).",
                                    bundle.getId(),
                                    bundle.getBundleState().getId()
                                    )
                      );
                // Now, we look to see what we are trying to do
                if (bundle.getBundleState().getId().equals("new")) {
                    processor = new NewProcessor(context, bundle, callback);
                } else if (bundle.getBundleState().getId().equals("downloaded")) {
                    processor = new DownloadedProcessor(context, bundle, callback);
                } else if (bundle.getBundleState().getId().equals("unpacked")) {
                    processor = new UnpackedProcessor(context, bundle, callback);
                } else if (bundle.getBundleState().getId().equals("ready_to_delete")) {
                    processor = new ReadyToDeleteProcessor(context, bundle, callback);
                } else {
                    Log.e(TAG, "Unable to create a processor; no valid state");
                }
            }

            if (processor != null) {
                Log.i(TAG,
                      String.format("Executing processor %s on bundle %s",
                                    processor.getClass().getName(),
                                    bundle.getId()
                                    )
                      );
                // From here busy stays set until the processor's callback clears it on the
                // executor thread.
                executor.execute(processor);
            }

        } catch (Exception e) {
            // Any exception, including one from the manifest checks, drops the processor so busy
            // is released; no retry is scheduled here.
            Log.e(TAG, "Exception occured in Processing Service. ", e);
            //set processor to null to reset busy bit
            processor = null;
        }
        //all exceptions should be caught and busy should be set back to false except when executing an actual processor
        if (processor == null) {
            synchronized (executor) {
                busy = false;
            }
        }
        // True only when a processor was handed to the executor; ProcessorCallback uses false to
        // detect that no work remains.
        success = (processor != null);

        return success;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; work is triggered by start commands and the
        // observer.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent,
                              int flags,
                              int startid) {
        super.onStartCommand(intent, flags, startid);

        Log.i(TAG, "Starting the service");
        // The return value is ignored: a start that finds the service busy is dropped, and the
        // running processor's callback will look for more work.
        startExecution();

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and re-registers the observer and receivers.
        return START_STICKY;
    }

    // Adds the bundles listed in a sideloaded manifest, then deletes the manifest
    public void checkForLooseFiles() {
        File                     manifest;
        ContentBundlePathHelper helper;

        Log.i(TAG, "Checking for loose manifest");

        helper = new ContentBundlePathHelper();
        manifest = helper.getZippedSideloadManifest();

        // Nothing happens unless a readable manifest exists at the sideload path.
        if (manifest.canRead()) {
            Log.i(TAG, "Manifest found");
            try {
                ExpectedContentManifest expectedContentManifest;

                expectedContentManifest = AbstractMessage.getMessage(ExpectedContentManifest.class, manifest);
                for (Server2DeviceBundle s2dBundle : expectedContentManifest.getBundles()) {
                    String        uuid;
                    ContentBundle bundle;

                    uuid = s2dBundle.getId();
                    bundle = contentBundleDao.getContentBundle(uuid);
                    // Known ids are skipped, so listing a bundle twice or resending a manifest
                    // adds no duplicates.
                    if (bundle == null) { // We have never seen this bundle
                        Integer             failedAttempt;
                        Calendar            receivedOn;
                        Calendar            lastUpdated;
                        ContentBundleState      bundleState;
                        ContentBundleFailedReason failedReason;

                        failedAttempt = 0;
                        receivedOn = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        lastUpdated = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        // New bundles always start at the same state.
                        bundleState = contentBundleDao.getContentBundleState("new");
                        failedReason = contentBundleDao.getContentBundleFailedReason(ContentBundleFailedReason.FAILURE_NONE);
                        // Every field comes from the manifest entry, apart from the two nulls,
                        // state "new", zero attempts, reason FAILURE_NONE and both timestamps set
                        // to now in UTC.
                        bundle = new ContentBundle(s2dBundle.getId(),
                                                   bundleState,
                                                   null,
                                                   s2dBundle.getCompressedSize(),
                                                   s2dBundle.getUncompressedSize(),
                                                   failedAttempt,
                                                   failedReason,
                                                   s2dBundle.getUrl(),
                                                   s2dBundle.getChecksum(),
                                                   null,
                                                   receivedOn,
                                                   lastUpdated
                        );
                        contentBundleDao.insertContentBundle(bundle); // Observer will trigger processor
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, String.format("IO exception :%s", manifest.getName()), e);
            } catch (JsonParseException e) {
                Log.e(TAG, String.format("Json parsing exception :%s", manifest.getName()), e);
            } finally {
                // The manifest is deleted even after an IO or parse error, so a bad file is not
                // read again on the next start; other exception types reach startExecution() after
                // this delete.
                if (manifest != null) {
                    manifest.delete();
                }
            }
        }
    }

    public void checkForRemoveManifest() {
        File                     manifest;
        ContentBundlePathHelper helper;

        Log.i(TAG, "Checking for remove manifest");

        helper = new ContentBundlePathHelper();
        manifest = helper.getZippedSideloadRemoveManifest();

        // As with the add manifest, a readable file is required, and it is deleted in finally
        // whatever the outcome.
        if (manifest.canRead()) {
            try {
                RemoveContentManifest removeManifest;
                Log.i(TAG, "Remove Manifest found");
                removeManifest = AbstractMessage.getMessage(RemoveContentManifest.class, manifest);
                // A null message or null id list is logged and skipped; unknown ids only produce a
                // warning.
                if (removeManifest == null) {
                    Log.w(TAG, "RemoveManifest is empty");
                } else {
                    Collection<String> bundleIds;
                    bundleIds = removeManifest.getBundleIds();
                    if (bundleIds == null) {
                        Log.w(TAG, "RemoveManifest has no bundles listed");
                    } else {
                        // Mark each known bundle as ready to delete
                        for (String bundleId : bundleIds) {
                            ContentBundle bundle;
                            bundle = contentBundleDao.getContentBundle(bundleId);
                            if (bundle != null) {
                                Log.i(TAG, "Removing bundle with id = " + bundleId);
                                // Only the state changes; ReadyToDeleteProcessor removes the files
                                // when this bundle is later chosen.
                                bundle.setBundleState(contentBundleDao.getContentBundleState("ready_to_delete"));
                                contentBundleDao.updateContentBundle(bundle);
                            } else {
                                Log.w(TAG,
                                      String.format("Bundle to be removed not found, id: %s", bundleId));
                            }
                        }
                    }
                }
            } catch (JsonParseException e) {
                Log.e(TAG, String.format("Json parsing exception :%s", manifest.getName()), e);
            } catch (IOException e) {
                Log.e(TAG, String.format("IO exception :%s", manifest.getName()), e);
            } finally {
                if (manifest != null) {
                    manifest.delete();
                }
            }
        }
    }

    private class BundleObserver
        extends ContentObserver {

        public BundleObserver() {
            // No Handler is given, so onChange is not posted to a looper thread and
            // startExecution() runs on whichever thread delivers the notification.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Both overloads end in startExecution(); the changed URI is ignored.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            startExecution();
        }
    }

    private class ProcessorCallback
        implements AbstractProcessor.Callback {

        @Override
        public void complete() {
            // Held until the next start is decided, so no other start takes busy in between.
            synchronized (executor) {
                // Clearing busy and retrying inside the same lock works because Java monitors are
                // reentrant, so startExecution() can take the lock again.
                busy = false;
                // False means no processor was started, either because no bundle needs work or
                // because a start failed; then the actual content manifest service is started and
                // the reset flag is set.
                if (!startExecution()) {
                    Log.i(TAG, "Starting service for sending actual content manifest file");
                    Intent manifestGenerator = new Intent(getApplicationContext(), ActualContentManifestHandlerService.class);
                    getApplicationContext().startService(manifestGenerator);
                    Log.i(TAG, "Wake up the ResetInitializer to proceed with the reset");
                    // commit() writes the flag synchronously before returning.
                    sharedPreferences.edit().putBoolean(ResetInitializer.PREBUILT_CONTENT_UNBUNDLED_FLAG, true).commit();
                }
            }
        }
    }
}
