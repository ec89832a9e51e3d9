/*
 * Country picker for demo setup. It builds a single-choice list from the country_code_array
 * resource and shows each code as a country name in the default ICU locale. The forward button
 * stays disabled until a row is picked. Confirming stores the code in DemoSettings, writes a
 * default country and PFM to secure settings when a COR_<code> device setting supplies a PFM,
 * starts device deregistration if the device is registered, and then moves to the next screen.
 * withStartedFromConfiguration must be called before the view is created for the forward button to
 * get the confirm label.
 */
package com.amazon.kor.demo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.amazon.dcp.settings.SettingString;
import com.amazon.dcp.settings.SettingsNamespace;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.kor.demo.R;
import com.amazon.kor.demo.model.DemoSettings;
import com.amazon.kor.demo.service.DeregistrationService;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.ibm.icu.util.ULocale;

import java.util.Arrays;
import java.util.List;

public abstract class CountrySelectionFragment extends AbstractDemoScreenFragment {
    private static final String TAG = "CountrySelectionFragment";

    private Button mForwardButton;
    private Button mBackwardButton;
    private ListView mCountryListView;
    private boolean mStartedFromConfiguration = false;
    private CountryData mSelectedCountry;
    private ArrayAdapter<CountryData> mCountryListAdapter;

    /**
     * Builder-style setter that returns this so it can be chained at construction. It only affects
     * the label set in onCreateView.
     */
    public CountrySelectionFragment withStartedFromConfiguration(boolean startedFromConfiguration) {
        mStartedFromConfiguration = startedFromConfiguration;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.country_selection, container,
                false);
        mCountryListView = (ListView) rootView.findViewById(R.id.country_selection_list);
        mForwardButton = (Button) rootView.findViewById(R.id.forward_button);
        mBackwardButton = (Button) rootView.findViewById(R.id.backward_button);

        if (mStartedFromConfiguration) {
            mForwardButton.setText(R.string.confirm);
        }
        // Create a new List of Country Data

        List<String> countryCodeList = Arrays.asList(getResources()
                .getStringArray(R.array.country_code_array));

        // Lists.transform returns a lazy view that creates CountryData on each access; addAll
        // below copies the results into the adapter once.
        List<CountryData> countrySelectionList = Lists.transform(countryCodeList,
                new Function<String, CountryData>() {
                    public CountryData apply(String input) {
                        return new CountryData(input);
                    }
                });
        // Create a new adapter
        mCountryListAdapter = new ArrayAdapter<CountryData>(getActivity(), R.layout.zone_primary_list_row);
        mCountryListAdapter.addAll(countrySelectionList);
        mCountryListView.setAdapter(mCountryListAdapter);
        mCountryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        mCountryListView.setOnItemClickListener(new ListView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Clicks are ignored while the list is disabled; a valid pick enables forward and
                // records the adapter item.
                if (mCountryListView.isEnabled()) {
                    mForwardButton.setEnabled(true);
                    mSelectedCountry = mCountryListAdapter.getItem(position);
                }
            }
        });

        mBackwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gotoPreviousFragment();
            }
        });

        mForwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Depends on onResume keeping forward disabled until a country is chosen, so
                // mSelectedCountry is not null here.
                DemoSettings.put(getActivity().getContentResolver(),
                        "COUNTRY_KEY",
                        mSelectedCountry.getCountryCode());
                // The country is stored first and the defaults second; deregistration then runs as
                // a service while navigation goes ahead without waiting.
                setDefaultCorPfm(mSelectedCountry.getCountryCode());
                startDeregistrationService();
                gotoNextFragment();
            }
        });

        return rootView;
    }

    private void startDeregistrationService() {
        MAPAccountManager accountManager =
                new MAPAccountManager(getActivity());
        if (accountManager.isDeviceRegistered()) {
            Intent deviceDeRegistrationIntent = new Intent(
                    getActivity(), DeregistrationService.class);
            // The service is asked for the "device" type; an unregistered device starts no service
            // at all.
            deviceDeRegistrationIntent.putExtra("type", "device");
            getActivity().startService(deviceDeRegistrationIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume, so the button state matches the selection after the user
        // returns to this screen.
        if (null == mSelectedCountry) {
            mForwardButton.setEnabled(false);
        }
        else {
            mForwardButton.setEnabled(true);
        }
    }

    private void setDefaultCorPfm(String countryCode) {
        // Null or empty codes are skipped silently. Example: code "US" reads the device setting
        // "COR_US". A non-empty value becomes DEFAULT_PFM and "US" becomes DEFAULT_COR; an empty
        // value leaves both untouched and logs an error.
        if (null != countryCode && !countryCode.isEmpty()) {
            Log.i(TAG, "country code = " + countryCode);
            String country_key = "COR_" + countryCode;

            String pfm = getPFM(country_key);

            if (null != pfm && !pfm.isEmpty()) {
                Settings.Secure.putString(getActivity().getContentResolver(),
                        "DEFAULT_COR",
                        countryCode);
                Settings.Secure.putString(getActivity().getContentResolver(),
                        "DEFAULT_PFM",
                        pfm);
            }
            else {
                Log.e(TAG, "Coudln't find PFM form Country Key = " + country_key);
            }
        }
    }

    private String getPFM(String country_key) {
        // Falls back to an empty string when the setting is absent, which the caller treats as not
        // found.
        SettingString setting = new SettingString(SettingsNamespace.DeviceGlobal, country_key, "");
        return setting.getValue();
    }

    private static class CountryData {
        private String countryCode;

        CountryData(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getDisplayCountry() {
            // The undetermined-content language prefix lets ICU parse the bare code as a region;
            // for example, "zxx-FR" gives France's name in the user's locale.
            String id = "zxx-" + countryCode;
            ULocale iLocale = ULocale.getDefault();
            return ULocale.getDisplayCountry(id, iLocale);
        }

        @Override
        public String toString() {
            // ArrayAdapter shows toString(), so this is the text of each row.
            return getDisplayCountry();
        }
    }
}
