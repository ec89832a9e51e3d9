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
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.amazon.kor.demo.R;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * The demo activation screens: acknowledge, country, registration, complete, wait for reset.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoActivationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void awaitBackgroundTasks() throws Exception {
        awaitBackground();
    }

    /** Waits for the background tasks that a test left running, such as a reset, to end. */
    public static void awaitBackground() throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }
        }.execute().get(60, TimeUnit.SECONDS);
    }

    static Fragment screen(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void click(android.app.Activity activity, int id) {
        assertTrue(screen(activity).getView().findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutANetworkTheAcknowledgeScreenOffersWifi() {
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
        countries.performItemClick(countries.getAdapter().getView(1, null, countries), 1, 1);
        click(activity, R.id.forward_button);
        assertEquals("CA", DemoSettingsDao.get(app.getContentResolver(), "COUNTRY_KEY"));

        assertTrue(screen(activity) instanceof DisplayRegistrationFragment);
        assertFalse(screen(activity).getView().findViewById(R.id.forward_button).isEnabled());
        ((EditText) screen(activity).getView().findViewById(R.id.demo_registration_store_name_edit)).setText("Corner Store");
        click(activity, R.id.forward_button);
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationService.class.getName(), registration.getComponent().getClassName());
        assertEquals("Corner Store", registration.getStringExtra("store_name"));

        assertTrue(screen(activity) instanceof DisplayActivationCompleteFragment);
        assertTrue(new DemoManager(app).isDemo());
        assertEquals(ScreenOffRegisteringService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        click(activity, R.id.forward_button);
        assertTrue(screen(activity) instanceof WaitForResetFragment);
    }
}
