/*
 * Walks DemoActivationActivity through its fragment screens under Robolectric: acknowledge,
 * country selection, registration form, activation complete and wait for reset, plus the
 * no-network Wi-Fi prompt and a restore from saved state. It also holds helpers that the other
 * activity tests import: screen returns the fragment in the container after idling the main
 * looper, click presses a view in that fragment and idles again, and awaitBackground blocks until
 * queued AsyncTasks have ended. Started intents are read from the application shadow in start
 * order, and saved choices are checked through DemoSettingsDao and DemoManager.
 */
package com.amazon.kor.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.fragments.AcknowledgeDemoTransitionFragment;
import com.amazon.kor.demo.fragments.CountrySelectionFragment;
import com.amazon.kor.demo.fragments.DisplayActivationCompleteFragment;
import com.amazon.kor.demo.fragments.DisplayRegistrationFragment;
import com.amazon.kor.demo.fragments.WaitForResetFragment;
import com.amazon.kor.demo.lib.DemoManager;
import com.amazon.kor.demo.provider.dao.DemoSettingsDao;
import com.amazon.kor.demo.service.RegistrationService;
import com.amazon.kor.demo.service.ScreenOffRegisteringService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * The demo activation screens: acknowledge, country, registration, complete, wait for reset.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoActivationTest {
    /**
     * The Robolectric application for the current test; its shadow records every started activity,
     * service and registered receiver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after each test so an AsyncTask the test started, such as the reset, ends before
     * Robolectric tears the environment down.
     */
    @After
    public void awaitBackgroundTasks() throws Exception {
        awaitBackground();
    }

    /** Waits for the background tasks that a test left running, such as a reset, to end. */
    public static void awaitBackground() throws Exception {
        // execute uses the AsyncTask serial executor, so this empty task runs only after every
        // task queued before it; get waits up to 60 seconds and throws TimeoutException past that.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }
        }.execute().get(60, TimeUnit.SECONDS);
    }

    /**
     * Idling first lets pending fragment transactions commit, so the fragment returned is the one
     * now in the container, or null if it is empty.
     */
    static Fragment screen(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The assertion fails when the view has no click listener, and findViewById returning null
     * throws, so the id must belong to the current screen; the second idle runs the listener's
     * posted work before the caller looks.
     */
    static void click(android.app.Activity activity, int id) {
        assertTrue(screen(activity).getView().findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutANetworkTheAcknowledgeScreenOffersWifi() {
        // With no active network the forward button shows the Wi-Fi prompt instead of moving on to
        // country selection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DemoActivationActivity activity = Robolectric.buildActivity(DemoActivationActivity.class).setup().get();

        click(activity, R.id.forward_button);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.demo_activation_wifi_prompt_title),
                shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void activationGoesFromCountryThroughRegistrationToTheReset() {
        DemoActivationActivity activity = Robolectric.buildActivity(DemoActivationActivity.class).setup().get();

        click(activity, R.id.forward_button);
        assertTrue(screen(activity) instanceof CountrySelectionFragment);
        ListView countries = (ListView) screen(activity).getView().findViewById(R.id.country_selection_list);
        // performItemClick needs a row view, so the adapter builds row 1; position 1 with id 1
        // picks the second country, which the next assertion expects to be saved as "CA".
        countries.performItemClick(countries.getAdapter().getView(1, null, countries), 1, 1);
        click(activity, R.id.forward_button);
        assertEquals("CA", DemoSettingsDao.get(app.getContentResolver(), "COUNTRY_KEY"));

        assertTrue(screen(activity) instanceof DisplayRegistrationFragment);
        // An empty store name keeps forward disabled until text is entered.
        assertFalse(screen(activity).getView().findViewById(R.id.forward_button).isEnabled());
        ((EditText) screen(activity).getView().findViewById(R.id.demo_registration_store_name_edit)).setText("Corner Store");
        click(activity, R.id.forward_button);
        // The registration service is the first queued service and carries the typed name in its
        // store_name extra.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationService.class.getName(), registration.getComponent().getClassName());
        assertEquals("Corner Store", registration.getStringExtra("store_name"));

        assertTrue(screen(activity) instanceof DisplayActivationCompleteFragment);
        // After registration the device counts as demo, and ScreenOffRegisteringService is the
        // next service on the queue.
        assertTrue(new DemoManager(app).isDemo());
        assertEquals(ScreenOffRegisteringService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        click(activity, R.id.forward_button);
        assertTrue(screen(activity) instanceof WaitForResetFragment);
    }

    @Test
    public void theWifiPromptWaitsForANetworkOnlyWhileTheScreenExists() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The controller is kept so the same activity can be taken through pause, stop and destroy
        // later.
        ActivityController<DemoActivationActivity> controller = Robolectric.buildActivity(DemoActivationActivity.class).setup();
        click(controller.get(), R.id.forward_button);
        // The positive button opens Wi-Fi settings for a result and registers a receiver for
        // connectivity changes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Exactly one receiver matches the connectivity action while the activity lives, and none
        // after destroy, so the activity unregisters it on the way down.
        assertEquals(1, shadowOf(app).getReceiversForIntent(connectivity).size());

        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(app).getReceiversForIntent(connectivity).size());
    }

    @Test
    public void aRestoredActivationGoesBackAndOnAsBefore() {
        ActivityController<DemoActivationActivity> before = Robolectric.buildActivity(DemoActivationActivity.class).setup();
        click(before.get(), R.id.forward_button);
        Bundle saved = new Bundle();
        // The saved bundle records the screen that was showing; the static fragment fields are
        // cleared next because they would otherwise carry into the rebuilt activity in the same
        // JVM.
        before.saveInstanceState(saved);
        // A new process holds none of the steps that the last one made.
        DemoActivationActivity.mAcknowledgeDemoTransition = null;
        DemoActivationActivity.mCountrySelectionFragment = null;
        DemoActivationActivity.mDisplayRegistrationForm = null;
        DemoActivationActivity.mDisplayActivationComplete = null;
        DemoActivationActivity.mWaitForReset = null;

        // The new activity must rebuild country selection from the bundle alone, and back must
        // return to acknowledge rather than finish.
        DemoActivationActivity activity = Robolectric.buildActivity(DemoActivationActivity.class).setup(saved).get();
        assertTrue(screen(activity) instanceof CountrySelectionFragment);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(screen(activity) instanceof AcknowledgeDemoTransitionFragment);
        click(activity, R.id.forward_button);
        assertTrue(screen(activity) instanceof CountrySelectionFragment);
    }
}
