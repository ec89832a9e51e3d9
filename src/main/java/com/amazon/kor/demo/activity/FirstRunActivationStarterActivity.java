package com.amazon.kor.demo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.amazon.kor.demo.annotations.ForFirstRun;
import com.amazon.kor.demo.di.InjectableActivity;
import com.amazon.kor.demo.task.DefaultFirstRunInitializationTask;
import com.amazon.kor.demo.utilities.PackageManagerUtility;

import javax.inject.Inject;

/**
 * Runs once on the first start after ship mode: it initializes the first run, starts the first-run
 * activation that the demo manifest asks for, and disables itself until ship mode enables it again.
 */
public class FirstRunActivationStarterActivity extends InjectableActivity {
    @Inject DefaultFirstRunInitializationTask firstRunInitializationTask;
    @Inject @ForFirstRun Class firstRunActivity;
    @Inject PackageManagerUtility packageManagerUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstRunInitializationTask.init();
        // Without a demo manifest there is no first-run activation to start.
        if (firstRunActivity != null) {
            startActivity(new Intent(this, firstRunActivity));
        }
        packageManagerUtility.disableComponent(FirstRunActivationStarterActivity.class);
        finish();
    }
}
