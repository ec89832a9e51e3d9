package com.amazon.kor.demo.utilities;

import android.content.Context;
import android.util.Log;

import com.amazon.kor.demo.policy.ClearAppsDataPolicySetter;
import com.amazon.kor.demo.policy.InstallAppsPolicySetter;
import com.amazon.kor.demo.policy.KillAppsPolicySetter;
import com.amazon.kor.demo.policy.PolicySetter;
import com.amazon.kor.demo.policy.UninstallAppsPolicySetter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Responsible for handling application reset interactions.
 */
public class ApplicationResetHelper {
    /**
     * Class identifier for logging.
     */
    private static final String TAG = ApplicationResetHelper.class.getSimpleName();

    /**
     * Context used for injection.
     */
    @Inject
    Context context;

    /**
     * Policy setter for installing apps.
     */
    @Inject
    InstallAppsPolicySetter installAppsPolicySetter;

    /**
     * Policy setter for uninstalling apps.
     */
    @Inject
    UninstallAppsPolicySetter uninstallAppsPolicySetter;

    /**
     * Policy setter for killing apps.
     */
    @Inject
    KillAppsPolicySetter killAppsPolicySetter;

    /**
     * Policy setter for clearing app data.
     */
    @Inject
    ClearAppsDataPolicySetter clearAppsDataPolicySetter;

    /**
     * Helper for checking and requesting device admin privileges.
     */
    @Inject
    DeviceAdministratorHelper deviceAdministratorHelper;

    /**
     * The policy setters used in this class.
     */
    List<PolicySetter> policySetters;

    /**
     * Flag indicating whether or not the this class has been initialized.
     */
    boolean initialized = false;

    /**
     * Initialize the class.
     */
    public void initialize() {
        // Order matters: apply() runs the setters as install, clear data, kill, then uninstall.
        policySetters =
                Arrays.asList(
                        (PolicySetter) installAppsPolicySetter,
                        (PolicySetter) clearAppsDataPolicySetter,
                        (PolicySetter) killAppsPolicySetter,
                        (PolicySetter) uninstallAppsPolicySetter);
        for (PolicySetter policySetter : policySetters) {
            // Each setter is initialized once per call to initialize(); calling it again repeats
            // every setter's initialization.
            policySetter.initialize();
        }

        initialized = true;
    }

    /**
     * Applies all policy setters if device admin is active; otherwise requests device admin.
     */
    public void handleApplicationReset() {
        // policySetters is null until initialize() runs, so use before that fails here instead of
        // inside the loop.
        if (!initialized) {
            throw new AssertionError("Class must be initialized before used.");
        }

        // Without admin rights no setter is applied; a request for admin is made and the reset is
        // not retried here.
        if (!deviceAdministratorHelper.isAdminActive()) {
            Log.e(TAG, "Device admin privileges not grated to APK. Skipping application reset.");
            deviceAdministratorHelper.requestDeviceAdmin();
        } else {
            for (PolicySetter policySetter : policySetters) {
                policySetter.apply();
            }
        }
    }
}
