/*
 * Shows a fixed screen telling the user this device is already registered; its back button
 * finishes the activity.
 */
package com.amazon.kor.demo.activity;

import android.os.Bundle;
import android.view.View;

import com.amazon.kor.demo.R;

/**
 * Let the customer know they have already registered this device.
 */
public class DeviceAlreadyRegisteredActivity extends AbstractDemoScreenListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_already_registered);
        // No step is pushed, so system back also finishes through the inherited handling.
        findViewById(R.id.backward_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
