/*
 * Maps each policy type to its setter and starts DemoDevicePolicyService to apply one, but only
 * once this app is an active device administrator. The static table is keyed by each PolicyType's
 * text, which is also the text put in the service intent under POLICY_TYPE, so getPolicySetter on
 * that extra finds the matching setter. The admin and metrics helpers are built in the constructor
 * and can be replaced through setters afterwards.
 */
package com.amazon.kor.demo.policy;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.service.DemoDevicePolicyService;
import com.amazon.kor.demo.utilities.DeviceAdministratorHelper;
import com.amazon.kor.demo.utilities.MetricsUtility;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PolicyManager {
    public static final String POLICY_TYPE = "POLICY_TYPE";
    public static final Map<String, PolicySetter> setters;

    private static final String TAG = "PolicyManager";
    
    static {
        // Each setter instance is created once when the enum initialises and is shared through
        // this unmodifiable map for the life of the process.
        Map<String, PolicySetter> tempMap = new HashMap<>();
        for (PolicyType policyType : PolicyType.values()) {
            tempMap.put(policyType.toString(), policyType.getSetter());
        }

        setters = Collections.unmodifiableMap(tempMap);
    }
    
    private Context context;
    private DeviceAdministratorHelper deviceAdministratorHelper;
    private MetricsUtility metricsUtility;

    public PolicyManager(Context context) {
        this.context = context;
        deviceAdministratorHelper = new DeviceAdministratorHelper(context);
        metricsUtility = new MetricsUtility(context);
    }

    public void startDemoDevicePolicyService(PolicyType policyType) {
        if (!deviceAdministratorHelper.isAdminActive()) {
            // Without admin rights the service is not started; admin is requested and a
            // NoDeviceAdmin counter of 1.0 recorded, so the caller must invoke this again after
            // admin is granted.
            deviceAdministratorHelper.requestDeviceAdmin();
            metricsUtility.addAndRecordCounter("PolicyManager", "NoDeviceAdmin", 1.0);
        } else {
            Intent policyServiceIntent = new Intent(context, DemoDevicePolicyService.class);
            policyServiceIntent.putExtra(POLICY_TYPE, policyType.toString());
            Log.i(TAG, String.format("Applying policy! Policy='%s'.", policyType.toString()));
            context.startService(policyServiceIntent);        
        }
    }

    public enum PolicyType {
        /**
         * Each text equals the constant's name, so toString matches name() and the map keys read
         * like the constants.
         */
        FACTORY_RESET("FACTORY_RESET", new FactoryResetPolicySetter()),
        KEY_CLEAR_DATA("KEY_CLEAR_DATA", new ClearAppsDataPolicySetter()),
        KEY_KILL_APPS("KEY_KILL_APPS", new KillAppsPolicySetter()),
        KEY_INSTALL_APPLICATIONS("KEY_INSTALL_APPLICATIONS", new InstallAppsPolicySetter()),
        KEY_UNINSTALL_APPLICATIONS("KEY_UNINSTALL_APPLICATIONS", new UninstallAppsPolicySetter());

        private final String text;
        private final PolicySetter setter;
        PolicyType(final String text, final PolicySetter setter) {
            this.text = text;
            this.setter = setter;
        }

        @Override
        public String toString() {
            return text;
        }
        public PolicySetter getSetter() {
            return setter;
        }
    }

    public static PolicySetter getPolicySetter(String policyType) {
        // Returns null for any string that is not the text of a PolicyType.
        return setters.get(policyType);
    }

    public void setDeviceAdministratorHelper(DeviceAdministratorHelper deviceAdministratorHelper) {
        this.deviceAdministratorHelper = deviceAdministratorHelper;
    }

    public void setMetricsUtility(MetricsUtility metricsUtility) {
        this.metricsUtility = metricsUtility;
    }
}
