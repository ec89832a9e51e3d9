package com.amazon.kor.demo.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.kor.demo.R;

import javax.inject.Inject;

/**
 * This is the home fragment for the demo configuration menu. On top is the wifi and language settings
 * buttons and at the bottom are the screen transition buttons.
 */
public abstract class MainDemoConfigurationFragment extends AbstractDemoScreenFragment {
    private static final String ACTION_LANG_SETTINGS = "com.amazon.kindle.otter.oobe.LAUNCH_LOCALE_PICKER";
    private static final String ACTION_LANG_SETTINGS_DEFAULT = "com.amazon.kindle.otter.oobe.languagePicker.setDefaultSelection";

    /**
     * Initialize the view and event handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set up the layout with the configuration menu buttons.
        final View rootView = inflater.inflate(R.layout.demo_configuration, container, false);
        rootView.findViewById(R.id.demo_configuration_wifi_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startWifiSettingsActivity();
                    }
                });
        rootView.findViewById(R.id.demo_configuration_language_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startLanguageSettingsActivity();
                    }
                });
        rootView.findViewById(R.id.backward_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishParentActivity();
            }
        });

        assignNextFragmentToButton(rootView, R.id.demo_configuration_registration_button,
                new ConfigurationDisplayRegistrationFragment());

        assignNextFragmentToButton(rootView, R.id.demo_configuration_resell_button,
                new ConfigurationResellDemoFragment());

        assignNextFragmentToButton(rootView, R.id.demo_configuration_side_load_button,
                new ConfigurationSideLoadContentFragment());

        assignNextFragmentToButton(rootView, R.id.demo_configuration_debug_info_button,
                new ConfigurationDebugInfoFragment());

        assignNextFragmentToButton(rootView, R.id.demo_configuration_country_button,
                new ConfigurationCountrySelectionFragment().withStartedFromConfiguration(true));
        return rootView;
    }

    /************* Handlers & internal routines *************/

    /**
     * Start the system Wifi settings activity.
     */
    private void startWifiSettingsActivity() {
        Intent i = new Intent();
        i.setComponent(new ComponentName("com.android.settings", "com.android.settings.wireless.wifi.WifiSettingsActivity"));
        getActivity().startActivityFromFragment(this, i, 0);
    }

    /**
     * On the "Language" button this method starts the OOBE locale picker.
     */
    private void startLanguageSettingsActivity() {
        getActivity().startActivityFromFragment(this, new Intent(ACTION_LANG_SETTINGS).putExtra(ACTION_LANG_SETTINGS_DEFAULT, false), 0);
    }

    /**
     * Quick helper method for method chaining between screen transition fragments.
     * For example when one of the buttons in the configuration menu is clicked this method will
     * start the appropriate child fragment.
     *
     * @param view      View to attach the listener to
     * @param buttonId  Specific button id to attach the listener
     * @param nextFragment Next fragment to be started when the button is clicked
     */
    private void assignNextFragmentToButton(View view, int buttonId, final IDemoScreenFragment nextFragment) {
        view.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNextFragment(nextFragment);
            }
        });
    }

    /**
     * Individual configuration activity with configuration specific overrides.
     */
    public static class ConfigurationDisplayRegistrationFragment extends DisplayRegistrationFragment {
        @Inject
        public ConfigurationDisplayRegistrationFragment() {
        }

        public void gotoNextFragment() {
            gotoPreviousFragment();
        }
    }

    /**
     * Individual configuration activity with configuration specific overrides.
     */
    public static class ConfigurationResellDemoFragment extends ResellDemoFragment {
        @Inject
        public ConfigurationResellDemoFragment() {
        }

        public void gotoNextFragment() {
            gotoPreviousFragment();
        }
    }

    /**
     * Individual configuration activity with configuration specific overrides.
     */
    public static class ConfigurationUpdateContentFragment extends UpdateContentFragment {
        @Inject
        public ConfigurationUpdateContentFragment() {
        }

        public void gotoNextFragment() {
            gotoPreviousFragment();
        }
    }

    /**
     * Individual configuration activity with configuration specific overrides.
     */
    public static class ConfigurationSideLoadContentFragment extends SideLoadContentFragment {
        public void gotoNextFragment() {
            gotoPreviousFragment();
        }
    }

    /**
     * Individual configuration activity with configuration specific overrides.
     */
    public static class ConfigurationDebugInfoFragment extends DebugInfoFragment {
        public void gotoNextFragment() {
            gotoPreviousFragment();
        }
    }

    /**
     * Individual configuration activity with configuration specific overrides.
     */
    public static class ConfigurationCountrySelectionFragment extends CountrySelectionFragment {
        public void gotoNextFragment() {
            gotoPreviousFragment();
            getActivity().startActivityFromFragment(this, new Intent(ACTION_LANG_SETTINGS).putExtra(ACTION_LANG_SETTINGS_DEFAULT, false), 0);
        }
    }

}
