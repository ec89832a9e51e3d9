package com.amazon.kor.demo.behavior;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.utilities.PackageManagerUtility;

import javax.inject.Inject;

/**
 * Implements common Pageflipper behaviors for the Kiosk to support exiting the Demo
 */
public class KioskPageflipperBehavior extends PageflipperBehavior {
    private static final String TAG = KioskPageflipperBehavior.class.getSimpleName();

    @Inject PackageManagerUtility packageManagerUtility;
    @Inject DemoBehavior demoBehavior;

    /**
     * This relies on DemoBehavior having a kiosk component, which it sets only in
     * single_app_kiosk_mode.
     */
    @Override
    public void exit() {

        // The intent launch will be the component configured for the single demo
        ComponentName kioskComponent = demoBehavior.getKioskComponent();

        // Check if the component exists
        if ( packageManagerUtility.componentExists(kioskComponent) ) {
            // Launch intent
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK starts the kiosk app in its own task. CLEAR_TOP removes any activities
            // above an existing instance of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(kioskComponent);

            activity.startActivity(intent);
            activity.finish();
        } else {
            // When the component is missing, the pageflipper is left open and nothing is finished.
            Log.d(TAG, "Activity does not exist: " + kioskComponent.toString());
        }

    }
}
