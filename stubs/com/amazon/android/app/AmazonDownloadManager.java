/*
 * Stand-in for the device platform's download service (no registry serves it), a small working
 * replacement: a download copies the source URL's bytes (file: and http: URLs) to the destination
 * file off the main thread; each download's status and reason are kept in the app's preferences
 * for queries; remove cancels; the end of each download starts the app's callback service (the
 * manifest's service that extends IAmzCallbackService) with its status.
 */
package com.amazon.android.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AmazonDownloadManager implements IAmazonDownloadManager {
    private static final String TAG = "AmazonDownloadManager";
    private static final String PREFERENCES = "amazon_download";
    private static final String NEXT_ID = "next_id";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Map<Long, Future<?>> RUNNING = new ConcurrentHashMap<>();

    private final Context context;
    private final SharedPreferences downloads;

    public AmazonDownloadManager(Context context) {
        this.context = context.getApplicationContext();
        this.downloads = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public ARequest createRequest(Uri source) {
        return new Request(source);
    }

    @Override
    public synchronized long enqueue(final ARequest request) {
        final long id = downloads.getLong(NEXT_ID, 1);
        downloads.edit().putLong(NEXT_ID, id + 1).commit();
        setStatus(id, STATUS_PENDING, REASON_NONE);
        RUNNING.put(id, EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                download(id, request);
            }
        }));
        return id;
    }

    @Override
    public synchronized int remove(long... ids) {
        int removed = 0;
        for (long id : ids) {
            if (downloads.contains(id + ".status")) {
                Future<?> running = RUNNING.remove(id);
                if (running != null) {
                    running.cancel(true);
                }
                if (getStatus(id) != STATUS_SUCCESSFUL) {
                    setStatus(id, STATUS_FAILED, REASON_CANCELED);
                }
                removed++;
            }
        }
        return removed;
    }

    @Override
    public IQuery createQuery() {
        return new Query();
    }

    private void download(long id, ARequest request) {
        int status = STATUS_FAILED;
        long reason = REASON_UNKNOWN;
        setStatus(id, STATUS_RUNNING, REASON_NONE);
        File target = request.destination == null ? null : new File(request.destination.getPath());
        try (InputStream in = new URL(request.source.toString()).openStream()) {
            if (target == null) {
                reason = REASON_FILE_ERROR;
            } else {
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        out.write(buffer, 0, read);
                    }
                }
                status = STATUS_SUCCESSFUL;
                reason = REASON_NONE;
            }
        } catch (IOException e) {
            Log.w(TAG, "Download " + id + " failed", e);
            reason = REASON_HTTP_DATA_ERROR;
        } finally {
            RUNNING.remove(id);
        }
        synchronized (this) {
            if (getStatus(id) == STATUS_FAILED && downloads.getLong(id + ".reason", 0) == REASON_CANCELED) {
                return;
            }
            setStatus(id, status, reason);
        }
        notifyCallback(id, request, status, reason);
    }

    private void notifyCallback(long id, ARequest request, int status, long reason) {
        final ComponentName callback = findCallbackService();
        if (callback == null) {
            Log.w(TAG, "No callback service for download " + id);
            return;
        }
        final Intent intent = new Intent().setComponent(callback)
                .putExtra(IAmzCallbackService.EXTRA_DOWNLOAD_ID, id)
                .putExtra(IAmzCallbackService.EXTRA_APP_DOWNLOAD_ID, request.appDownloadId)
                .putExtra(IAmzCallbackService.EXTRA_STATUS, status)
                .putExtra(IAmzCallbackService.EXTRA_REASON, reason)
                .putExtra(IAmzCallbackService.EXTRA_DESTINATION,
                        request.destination == null ? null : request.destination.toString())
                .putExtra(IAmzCallbackService.EXTRA_TIMESTAMP, System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startService(intent);
            }
        });
    }

    private ComponentName findCallbackService() {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services != null) {
                for (ServiceInfo service : services) {
                    if (IAmzCallbackService.class.isAssignableFrom(Class.forName(service.name))) {
                        return new ComponentName(service.packageName, service.name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Log.e(TAG, "Cannot read the app's services", e);
        }
        return null;
    }

    private int getStatus(long id) {
        return downloads.getInt(id + ".status", 0);
    }

    private void setStatus(long id, int status, long reason) {
        downloads.edit().putInt(id + ".status", status).putLong(id + ".reason", reason).commit();
    }

    private static class Request extends ARequest {
        Request(Uri source) {
            super(source);
        }

        /**
         * Each of these setters ignores its argument and only returns the request, so visibility,
         * notification, type, flags, network types and roaming have no effect in this stub, while
         * the platform's download service takes them into account.
         */
        @Override public ARequest setVisibleInDownloadsUi(boolean visible) { return this; }

        @Override public ARequest setNotificationVisibility(int visibility) { return this; }

        @Override public ARequest setType(long type) { return this; }

        @Override public ARequest setRequestFlags(long flags) { return this; }

        @Override public ARequest setAllowedNetworkTypes(int networkTypes) { return this; }

        @Override public ARequest setAllowedOverRoaming(boolean allowed) { return this; }
    }

    private class Query implements IQuery {
        private long[] ids = new long[0];

        @Override
        public IQuery setFilterById(long... ids) {
            this.ids = ids;
            return this;
        }

        @Override
        public Object runQuery() {
            MatrixCursor rows = new MatrixCursor(new String[] { "_id", "status", "reason" });
            for (long id : ids) {
                if (downloads.contains(id + ".status")) {
                    rows.addRow(new Object[] { id, getStatus(id), downloads.getLong(id + ".reason", 0) });
                }
            }
            return new CursorResults(rows);
        }
    }

    /** The rows that a query found: each download's status and reason. */
    public static class CursorResults extends CursorWrapper {
        CursorResults(MatrixCursor rows) {
            super(rows);
        }

        public int getTranslatedStatus() {
            return getInt(getColumnIndexOrThrow("status"));
        }

        public long getReason() {
            return getLong(getColumnIndexOrThrow("reason"));
        }
    }
}
