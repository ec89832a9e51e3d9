/*
 * Reads the demo manifest once, at construction, into an experience type, an optional kiosk
 * component, an automated flag and a first-run activity class, and exposes them through getters.
 * enterDemoMode enables the pageflipper alias activity only in kiosk mode, while exitDemoMode
 * disables it for any type. Without a manifest the fields keep their defaults: full_demo, null
 * component, null first-run class, not automated.
 */
package com.amazon.kor.demo.behavior;

import android.content.ComponentName;
import android.util.Log;

import com.amazon.kor.demo.activity.AutomatedFirstRunActivationActivity;
import com.amazon.kor.demo.activity.FirstRunActivationActivity;
import com.amazon.kor.demo.message.DemoManifestMessage;
import com.amazon.kor.demo.utilities.DemoManifestUtility;
import com.amazon.kor.demo.utilities.PackageManagerUtility;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * DemoBehavior helps us answer the questions:
 * 1) Should we do any special behavior?
 * 2) Should we launch and lockdown into a pageflipper activity? If so which one?
 * 3) Is there an automated setup?
 */
@Singleton
public class DemoBehavior {
    private static final String TAG = DemoBehavior.class.getSimpleName();
    private static final String PACKAGE_NAME = "com.amazon.kor.demo";
    private static final String PAGEFLIPPER_ALIAS_ACTIVITY =
            "com.amazon.kor.demo.pageflipper.PageflipperAliasActivity";

    /**
     * Field-injected after the constructor returns, so only the mode methods may use it.
     */
    @Inject PackageManagerUtility packageManagerUtility;

    private DemoManifestUtility demoManifestUtility;

    private DemoExperienceType demoExperienceType = DemoExperienceType.DEFAULT;
    private ComponentName kioskComponent;
    private Class firstRunActivity;   // Varies on automated vs manual setup
    private boolean automated = false;

    @Inject
    public DemoBehavior(DemoManifestUtility demoManifestUtility) {
        this.demoManifestUtility = demoManifestUtility;

        if (demoManifestUtility.exists()) {
            getBehaviorFromManifest();
        }
    }

    public DemoExperienceType getDemoExperienceType() {
        return demoExperienceType;
    }

    /**
     * Non-null only in single_app_kiosk_mode when the manifest gives both a package name and an
     * activity name.
     */
    public ComponentName getKioskComponent() {
        return kioskComponent;
    }

    /**
     * Null when no manifest exists, since only getBehaviorFromManifest assigns it.
     */
    public Class getFirstRunActivity() {
        return this.firstRunActivity;
    }

    public boolean isAutomated() {
        return automated;
    }

    private void getBehaviorFromManifest() {
        DemoManifestMessage demoManifest = demoManifestUtility.getDemoManifest();

        // A null behavior leaves the type at DEFAULT without logging.
        if (demoManifest.getBehavior() != null) {
            try {
                // valueOf matches enum names exactly, so "full_demo" selects full_demo, but
                // "FULL_DEMO" throws and falls back to DEFAULT.
                demoExperienceType = DemoExperienceType.valueOf(demoManifest.getBehavior());
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Invalid demo behavior: " + demoManifest.getBehavior());
                demoExperienceType = DemoExperienceType.DEFAULT;
            }
        }

        if (demoExperienceType == DemoExperienceType.single_app_kiosk_mode) {
            String pkgName = demoManifest.getComponentPkg();
            String activityName = demoManifest.getComponentActivity();

            // For example, the behavior "single_app_kiosk_mode" with a package but no activity
            // name is downgraded to attractor_loop_only, and kioskComponent stays null. A kiosk
            // type therefore always has a component.
            if (pkgName == null || activityName == null) {
                Log.w(TAG, "Component information is missing! " +
                    "Falling back to attractor loop only.");

                demoExperienceType = DemoExperienceType.attractor_loop_only;
            } else {
                kioskComponent = new ComponentName(pkgName, activityName);
            }
        }

        automated = demoManifest.isAutomated();
        this.firstRunActivity = automated ?
                AutomatedFirstRunActivationActivity.class : FirstRunActivationActivity.class;
    }

    public void enterDemoMode() {
        // Other types leave the alias activity's enabled state unchanged.
        if (demoExperienceType == DemoExperienceType.single_app_kiosk_mode) {
            packageManagerUtility.enableComponent(PACKAGE_NAME, PAGEFLIPPER_ALIAS_ACTIVITY);
        }
    }

    public void exitDemoMode() {
        if ( ! packageManagerUtility.isDisabled(PACKAGE_NAME, PAGEFLIPPER_ALIAS_ACTIVITY) ) {
            packageManagerUtility.disableComponent(PACKAGE_NAME, PAGEFLIPPER_ALIAS_ACTIVITY);
        }
    }
}
