/*
 * Lets a caller block until package broadcasts have arrived for every package in a list. The
 * constructor copies the packages into a set, registers itself for the given actions on the
 * package scheme and starts a semaphore with no permits. Each onReceive removes the named package;
 * when the set empties, it releases one permit and unregisters, which unblocks waitForCompletion.
 * An empty list needs no broadcasts: the semaphore starts with one permit and nothing is
 * registered.
 */
package com.amazon.kor.demo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ApplicationPolicyObserver extends BroadcastReceiver {

    private static final String TAG = ApplicationPolicyObserver.class.getSimpleName();

    final Context context;
    final Semaphore completionSemaphore;
    final Collection<String> pendingPackageList;

    public ApplicationPolicyObserver(Context context, String action, Collection<String> packageList) {
        this(context, Arrays.asList(action), packageList);
    }

    public ApplicationPolicyObserver(Context context, Collection<String> actionList, Collection<String> packageList) {
        this.context = context;
        // The HashSet drops duplicate names, so a package listed twice needs only one broadcast.
        this.pendingPackageList = new HashSet<>(packageList);
        this.completionSemaphore = new Semaphore(this.pendingPackageList.isEmpty() ? 1 : 0);

        if (!pendingPackageList.isEmpty()) {
            register(actionList);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A package broadcast carries a data URI of the form package:<name>, so the
        // scheme-specific part is the bare package name.
        String packageName = intent.getData().getSchemeSpecificPart();

        Log.i(TAG, String.format("Received package action. Action='%s', Package='%s'.", action, packageName));

        // Broadcasts for packages outside the list leave the set unchanged and so cannot complete
        // the wait.
        pendingPackageList.remove(packageName);
        if (pendingPackageList.isEmpty()) {
            completionSemaphore.release();
            unregister();
        }
    }

    public boolean waitForCompletion(int timeoutSeconds) {
        boolean succeeded = true;
        try {
            // Takes the single permit, so only the first successful call returns true; a timeout
            // or interrupt returns false and leaves the receiver registered until the remaining
            // packages arrive.
            if (!completionSemaphore.tryAcquire(1, timeoutSeconds, TimeUnit.SECONDS)) {
                Log.e(TAG, "Timeout while waiting for application policy to be applied.");
                succeeded = false;
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "Failure while waiting for application policy to be applied.", e);
            succeeded = false;
        }
        return succeeded;
    }

    protected void register(Collection<String> actionList) {
        IntentFilter pkgFilter = new IntentFilter();
        pkgFilter.addDataScheme("package");
        for (String action : actionList) {
            pkgFilter.addAction(action);
        }
        this.context.registerReceiver(this, pkgFilter);
    }

    protected void unregister() {
        this.context.unregisterReceiver(this);
    }

}
