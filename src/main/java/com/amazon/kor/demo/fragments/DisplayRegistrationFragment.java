/*
 * Collects a store's details in a form and starts device registration from them. On creation the
 * form is filled from the saved store info file when one exists. The forward button is enabled
 * only while the store name is non-empty, and a text watcher keeps that state current as the user
 * types. Forward hides the soft keyboard, puts the trimmed field values into an intent for
 * RegistrationService, starts the service, and moves on without waiting for a result. Backward
 * hides the keyboard and goes back; where each button leads is left to the subclass and the base
 * fragment.
 */
package com.amazon.kor.demo.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.amazon.android.view.AmazonScreenModes;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.kor.demo.R;
import com.amazon.kor.demo.message.registration.StoreInfo;
import com.amazon.kor.demo.service.RegistrationService;

import java.io.File;
import java.io.IOException;

/**
 * Fragment that collects the store information and registers the device.
 * Shown as part of the demo or part of configuration.
 */
public abstract class DisplayRegistrationFragment extends AbstractDemoScreenFragment
{
    private static final String TAG = "DisplayRegistrationFragment";
    private EditText mStoreNameField;
    private EditText mStoreNumberField;
    private EditText mStorePostalAddressField1;
    private EditText mStorePostalAddressField2;
    private EditText mStoreCity;
    private EditText mStoreProvinceState;
    private EditText mStorePostalCodeField;
    private EditText mDeviceLocationField;
    private Button mBackwardButton;
    private Button mForwardButton;
    private static final float DIALOG_TEXT_SIZE = 20;
    private static final int MAX_WAIT_TIME_SEC = 30;

    /**
     * Initialize the view and event handlers.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Set up the layout with the store registration form.
        final View rootView = inflater.inflate(R.layout.demo_registration, container, false);
        // All field lookups come first because the prefill below and
        // triggerDeviceRegistrationIntent both read these references, so
        // triggerDeviceRegistrationIntent depends on onCreateView having run.
        mStoreNameField = (EditText) rootView.findViewById(R.id.demo_registration_store_name_edit);
        mStoreNumberField = (EditText) rootView.findViewById(R.id.demo_registration_store_number_edit);
        mStorePostalAddressField1 = (EditText) rootView.findViewById(R.id.demo_registration_store_postal_address_edit1);
        mStorePostalAddressField2 = (EditText) rootView.findViewById(R.id.demo_registration_store_postal_address_edit2);
        mStoreCity = (EditText) rootView.findViewById(R.id.demo_registration_store_city_edit);
        mStoreProvinceState = (EditText) rootView.findViewById(R.id.demo_registration_store_state_province_edit);
        mStorePostalCodeField = (EditText) rootView.findViewById(R.id.demo_registration_store_postal_code_edit);
        mDeviceLocationField = (EditText) rootView.findViewById(R.id.demo_registration_device_location_edit);

        mBackwardButton = (Button) rootView.findViewById(R.id.backward_button);
        mForwardButton = (Button) rootView.findViewById(R.id.forward_button);

        // Populate the UI with existing store info from file if present
        final File storeInfoFile = RegistrationService.getStoreInfoFile(rootView.getContext());
        // With no saved file the fields keep the layout's contents, so a first registration starts
        // from an empty form.
        if (storeInfoFile.exists()) {
            try {
                final StoreInfo storeInfo = RegistrationService.getStoreInfoFromFile(storeInfoFile);
                mStoreNameField.setText(storeInfo.getStoreName());
                mStoreNumberField.setText(storeInfo.getStoreNumber());
                mStorePostalAddressField1.setText(storeInfo.getAddress1());
                mStorePostalAddressField2.setText(storeInfo.getAddress2());
                mStoreCity.setText(storeInfo.getCityTown());
                mStoreProvinceState.setText(storeInfo.getStateProvince());
                mStorePostalCodeField.setText(storeInfo.getPostCode());
                mDeviceLocationField.setText(storeInfo.getDeviceLocation());
            } catch (IOException e) {
                 // A read failure is only logged, so the screen still opens and the user can enter
                 // the details by hand and register.
                 Log.e(TAG, "Error reading store info file:", e);
            }
        }

        // Grey out the arrow unless a store name is already filled in.
        mForwardButton.setEnabled(mStoreNameField.getText().length() > 0);

        // Enable the forward button only while a store name is entered
        mStoreNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the raw, untrimmed text: a name of only spaces enables forward, yet
                // triggerDeviceRegistrationIntent trims it and sends an empty store_name.
                if (s.toString().isEmpty()) {
                    mForwardButton.setEnabled(false);
                } else {
                    mForwardButton.setEnabled(true);
                }
            }
        });

        mBackwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Uses the clicked button's window token, which belongs to the same window as the
                // form fields, so the keyboard closes even while a field still has focus.
                final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                gotoPreviousFragment();
            }
        });

        mForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AmazonScreenModes.setAmazonSystemUi(v, 1);
                final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Start the registration service and move on
                triggerDeviceRegistrationIntent(v.getContext());
                // Registration is started before navigating so the field values are read while
                // this fragment's views are still in place; this screen does not wait for the
                // service's outcome.
                gotoNextFragment();
            }
        });
        return rootView;
    }

    /**
     * Check if device is registered.
     *
     * @return True if registered, false otherwise.
     */
    public boolean isDeviceRegistered(final Context context) {
        // Asks the account manager for the current registration state on each call; nothing is
        // cached here.
        final MAPAccountManager accountManager = new MAPAccountManager(context);
        return accountManager.isDeviceRegistered();
    }

    /**
     * Prepare and send registration intent to start the registration service.
     * This routine does not check or ensure that it is registered.
     *
     * @param context context to send the intent from.
     */
    public void triggerDeviceRegistrationIntent(final Context context) {
        // Each value is trimmed, so surrounding spaces never reach the service, and a blank
        // optional field is sent as an empty string rather than left out.
        final String storeName = mStoreNameField.getText().toString().trim();
        final String storeNumber = mStoreNumberField.getText().toString().trim();
        final String storePostalAddress1 = mStorePostalAddressField1.getText().toString().trim();
        final String storePostalAddress2 = mStorePostalAddressField2.getText().toString().trim();
        final String storeCity = mStoreCity.getText().toString().trim();
        final String storeProvinceState = mStoreProvinceState.getText().toString().trim();
        final String storePostalCode = mStorePostalCodeField.getText().toString().trim();
        final String deviceLocation = mDeviceLocationField.getText().toString().trim();

        // The intent names RegistrationService explicitly; the extra keys below are the names each
        // value travels under, so renaming one changes what the service receives.
        final Intent deviceRegistrationIntent = new Intent(context, RegistrationService.class);
        deviceRegistrationIntent.putExtra("store_name", storeName);
        deviceRegistrationIntent.putExtra("store_number", storeNumber);
        deviceRegistrationIntent.putExtra("postal_address1", storePostalAddress1);
        deviceRegistrationIntent.putExtra("postal_address2", storePostalAddress2);
        deviceRegistrationIntent.putExtra("city", storeCity);
        deviceRegistrationIntent.putExtra("province_state", storeProvinceState);
        deviceRegistrationIntent.putExtra("postal_code", storePostalCode);
        deviceRegistrationIntent.putExtra("device_location", deviceLocation);
        // startService only queues the request, so registration continues in the service after
        // this method returns.
        context.startService(deviceRegistrationIntent);
    }
}
