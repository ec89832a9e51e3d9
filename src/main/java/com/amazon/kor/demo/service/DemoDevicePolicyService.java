/*
 * Applies device policies named by the intent's policy-type extra. A factory-reset request wipes
 * device data, including external storage, through the platform DevicePolicyManager. Any other
 * type is resolved to a PolicySetter via PolicyManager, and its policy is applied with
 * BindDeviceAdminReceiver as the admin component. The admin name and the policy manager are built
 * in onCreate, which runs before any intent is handled.
 */
package com.amazon.kor.demo.service;

import android.app.IntentService;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.policy.PolicyManager;
import com.amazon.kor.demo.policy.PolicySetter;
import com.amazon.kor.demo.receiver.BindDeviceAdminReceiver;
import com.amazon.policy.AmazonPolicyManager;
import com.amazon.policy.Policy;

public class DemoDevicePolicyService extends IntentService {
    private static final String TAG = "DemoDevicePolicyService";
    private ComponentName mAdminName;
    private AmazonPolicyManager mAmazonPolicyManager;

    public DemoDevicePolicyService() {
        super("DemoDevicePolicyService");
        // With redelivery on, if the process dies before onHandleIntent returns, the system
        // restarts the service and delivers the same intent again.
        setIntentRedelivery(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAdminName = new ComponentName(this, BindDeviceAdminReceiver.class);
        mAmazonPolicyManager = AmazonPolicyManager.newInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String policyType = intent.getStringExtra(PolicyManager.POLICY_TYPE);

        if (policyType == null) {
            Log.e(TAG, "Policy type can't be null!");
        } else if (policyType.equals(PolicyManager.PolicyType.FACTORY_RESET.toString())) {
            DevicePolicyManager manager = (DevicePolicyManager) getApplicationContext()
                    .getSystemService(Context.DEVICE_POLICY_SERVICE);

            // Factory reset goes through the Android device policy API.
            manager.wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
        } else {
            PolicySetter setter = PolicyManager.getPolicySetter(policyType);
            setAmazonPolicy(setter.getPolicyToApply(getApplicationContext()));
        }
    }

    protected void setAmazonPolicy(Policy policy) {
        try {
            // Any exception from applying the policy is logged and swallowed, so callers get no
            // sign of failure.
            mAmazonPolicyManager.setPolicy(mAdminName, policy);
        } catch (Exception e) {
            Log.e(TAG, "Error in setting policy: ", e);
        }
    }

    /**
     * Reads a named policy back under the same admin component used for setting.
     */
    protected Policy getAmazonPolicy(String policyName) {
        return mAmazonPolicyManager.getPolicy(mAdminName, policyName);
    }

}
