package com.amazon.kor.demo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.policy.PolicyManager;
import com.amazon.kor.demo.service.DeregistrationService;

/**
 * This fragment handles de-registration. It also starts the device policy service
 * to factory reset the device.
 */
public abstract class ResellDemoFragment extends AbstractDemoScreenFragment {
    /**
     * Initialize the view and event handlers.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.resell_device, container, false);
        rootView.findViewById(R.id.backward_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                gotoPreviousFragment();
            }
        });
        rootView.findViewById(R.id.forward_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        startDeregistrationService();
                        // Device will be reset so no need to go to the next fragment
                        final PolicyManager policyManager = new PolicyManager(getActivity());
                        policyManager.startDemoDevicePolicyService(PolicyManager.PolicyType.FACTORY_RESET);

                        // Next intent should close the demo window not messing with fragments
                        finishParentActivity();
                    }
                });
        return rootView;
    }

    /**
     * This method sends the de-registration intent out to the de-registration
     * service, revoking both registrations.
     */
    private void startDeregistrationService() {
        final Intent deviceDeRegistrationIntent = new Intent(getActivity(), DeregistrationService.class);
        deviceDeRegistrationIntent.putExtra("type", "both");
        getActivity().startService(deviceDeRegistrationIntent);
    }

}
