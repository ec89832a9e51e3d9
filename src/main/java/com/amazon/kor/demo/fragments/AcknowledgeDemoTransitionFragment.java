/*
 * Acknowledgement screen whose back button closes the setup activity and whose forward button
 * first checks for a network. With no network, it offers Wi-Fi settings or going on anyway.
 * Choosing Wi-Fi registers a connectivity receiver, held in mWifiReceiver, and then opens the
 * system Wi-Fi settings. Once a network appears, the receiver unregisters itself and restarts
 * DemoActivationActivity with the acknowledge step skipped. startPickWifiActivity, the receiver
 * itself and onDestroy all share the receiver field, and each clears it after unregistering.
 */
package com.amazon.kor.demo.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.activity.DemoActivationActivity;
import com.amazon.kor.demo.utilities.NetworkUtility;

public abstract class AcknowledgeDemoTransitionFragment extends AbstractDemoScreenFragment {
    /** Waits for a network while the Wi-Fi settings show; null when none is registered. */
    private BroadcastReceiver mWifiReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.acknowledge_demo, container,
                false);

        Button backwardButton = (Button) rootView.findViewById(R.id.backward_button);
        backwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backwardActivity();
            }
        });

        Button forwardButton = (Button) rootView.findViewById(R.id.forward_button);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                
                if (isNetworkAvailable()) {
                    forwardActivity();                    
                } else {
                    AlertDialog alertDialog = createNoWifiAlertDialog(v);
                    alertDialog.show();                    
                }
            }
        });
        
        return rootView;
    }

    /**
     * The prompt shown when no network is available: Wi-Fi settings, or go on without a network.
     */
    public AlertDialog createNoWifiAlertDialog(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                          .create();                  
        alertDialog.setTitle(v.getContext().getString(R.string.demo_activation_wifi_prompt_title));
        alertDialog.setMessage(v.getContext().getString(R.string.demo_activation_wifi_prompt_message));
        // Not cancelable, so the dialog can only be left through one of its two buttons.
        alertDialog.setCancelable(false);

        String positiveString = v.getContext().getString(R.string.demo_activation_wifi_prompt_positive);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startPickWifiActivity();
            }
        });

        String negativeString = v.getContext().getString(R.string.demo_activation_wifi_prompt_negative);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                forwardActivity();
            }
        });

        return alertDialog;
    }

    public void forwardActivity() {
        gotoNextFragment();
    }
    
    public void backwardActivity() {
        finishParentActivity();
    }
    
    public boolean isNetworkAvailable() {
        return NetworkUtility.isNetworkAvailable(getActivity());
    }

    public void startPickWifiActivity() {
        final Activity activity = getActivity();
        
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {               
                if (isNetworkAvailable()) {
                    // Connectivity broadcasts also arrive on disconnects, so the receiver stays
                    // registered until a check finds a network. It then removes itself and clears
                    // the field, so onDestroy does not unregister it a second time.
                    context.unregisterReceiver(this);
                    mWifiReceiver = null;
                    
                    // jump back into demo activation
                    Intent goBackToSetup = new Intent(context, DemoActivationActivity.class);
                    // CLEAR_TOP returns to an existing DemoActivationActivity and drops activities
                    // stacked above it, instead of adding a second copy.
                    goBackToSetup.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The extra is the string "true", not a boolean, so the receiving side must
                    // read it as a string.
                    goBackToSetup.putExtra(DemoActivationActivity.EXTRA_SKIP_ACKNOWLEDGE, "true");
                    startActivity(goBackToSetup);
                }
            }
        }; 
        
        IntentFilter filter =
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Calling this again replaces any earlier receiver, so at most one stays registered at a
        // time.
        if (mWifiReceiver != null) {
            activity.unregisterReceiver(mWifiReceiver);
        }
        mWifiReceiver = receiver;
        activity.registerReceiver(receiver, filter);
        
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);        
        // The return to setup is driven by the receiver above, not by an activity result for
        // request code 0.
        activity.startActivityFromFragment(this, intent, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver waits only as long as this screen exists.
        if (mWifiReceiver != null) {
            getActivity().unregisterReceiver(mWifiReceiver);
            mWifiReceiver = null;
        }
    }
}
