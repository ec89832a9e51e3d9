/*
 * Drives the demo configuration menu and the standalone enter, exit, already-registered and verify
 * activities under Robolectric, checking which intents, settings and screens each button leads to.
 * Every test builds its activity fresh and uses the screen and click helpers from
 * DemoActivationTest, which idle the main looper so fragment transactions and posted work have run
 * before anything is asserted. Started activities and services are read back from the shadow's
 * queues in the order they were started, so the order of getNextStarted calls must match the order
 * the code starts them. Settings are written to Robolectric's in-memory store and read back
 * directly.
 */
package com.amazon.kor.demo.activity;

import static com.amazon.kor.demo.activity.DemoActivationTest.click;
import static com.amazon.kor.demo.activity.DemoActivationTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.fragments.MainDemoConfigurationFragment;
import com.amazon.kor.demo.pageflipper.PageflipperActivity;
import com.amazon.kor.demo.service.DeregistrationService;
import com.amazon.kor.demo.service.RegistrationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * The configuration menu's buttons, and the enter, exit, already registered and verify screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationMenuTest {
    /**
     * The application Robolectric creates for each test; strings, the content resolver and the
     * started-intent queues are all reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs DemoConfigurationActivity through create, start and resume, and fails at once unless
     * the main menu fragment is showing, so every later click starts from the menu.
     */
    private Activity openMenu() {
        Activity activity = Robolectric.buildActivity(DemoConfigurationActivity.class).setup().get();
        assertTrue(screen(activity) instanceof MainDemoConfigurationFragment);
        return activity;
    }

    @Test
    public void theMenuOpensSettingsAndItsScreens() {
        Activity activity = openMenu();
        // Only the package of the started component is checked, not which settings screen opens.
        click(activity, R.id.demo_configuration_wifi_button);
        assertEquals("com.android.settings", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // The language picker is matched by its action string alone, with no component.
        click(activity, R.id.demo_configuration_language_button);
        assertEquals("com.amazon.kindle.otter.oobe.LAUNCH_LOCALE_PICKER", shadowOf(activity).getNextStartedActivity().getAction());

        // Registration, country and debug info open fragments in the same container; back is
        // pressed between them because click looks the button up in the current fragment, so the
        // menu must be on screen again.
        click(activity, R.id.demo_configuration_registration_button);
        assertTrue(screen(activity) instanceof MainDemoConfigurationFragment.ConfigurationDisplayRegistrationFragment);
        activity.onBackPressed();
        click(activity, R.id.demo_configuration_country_button);
        // The country screen is recognised by its forward button reading the confirm string, not
        // by its fragment class.
        assertEquals(app.getString(R.string.confirm),
                ((Button) screen(activity).getView().findViewById(R.id.forward_button)).getText().toString());
        activity.onBackPressed();
        click(activity, R.id.demo_configuration_debug_info_button);
        // Nothing is registered on a fresh test device, so the state line ends with the
        // not-registered text.
        assertTrue(((TextView) screen(activity).getView().findViewById(R.id.debug_information_registration_state))
                .getText().toString().endsWith("Device is not registered"));
    }

    @Test
    public void theRegistrationFormFilledFromTheSavedStoreCanGoOn() {
        // Runs RegistrationService directly with a store name so it saves the store info file that
        // the registration form reads when it opens.
        Intent registration = new Intent(app, RegistrationService.class).putExtra("store_name", "Corner Store");
        Robolectric.buildService(RegistrationService.class, registration).create().startCommand(0, 1);
        File store = RegistrationService.getStoreInfoFile(app);
        // await polls for up to about five seconds until the file has content; its result is not
        // checked, so a missing file shows up as the store-name assertion failing.
        SearchCommandTest.await(() -> store.length() > 0 ? store : null);

        Activity activity = openMenu();
        click(activity, R.id.demo_configuration_registration_button);
        assertEquals("Corner Store", ((EditText) screen(activity).getView().findViewById(R.id.demo_registration_store_name_edit)).getText().toString());
        // With a store name already filled in, forward starts enabled, unlike the empty form in
        // DemoActivationTest.
        assertTrue(screen(activity).getView().findViewById(R.id.forward_button).isEnabled());
    }

    @Test
    public void resellDeregistersAndAsksForTheFactoryReset() {
        Activity activity = openMenu();
        click(activity, R.id.demo_configuration_resell_button);
        // Resell opens a confirmation screen, and its forward button starts the deregistration.
        click(activity, R.id.forward_button);

        // Services and activities sit in separate queues; on the activity queue an ACTION_MAIN
        // start must come before the device-admin request.
        Intent deregistration = shadowOf(app).getNextStartedService();
        assertEquals(DeregistrationService.class.getName(), deregistration.getComponent().getClassName());
        assertEquals("both", deregistration.getStringExtra("type"));
        assertEquals(Intent.ACTION_MAIN, shadowOf(app).getNextStartedActivity().getAction());
        // Not yet a device admin: the factory reset asks for it first.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app).getNextStartedActivity().getAction());
        // The menu finishes itself once the deregistration and reset are under way.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sideLoadTurnsOnMediaTransferUntilItReturnsToThePageflipper() throws Exception {
        Activity activity = openMenu();
        click(activity, R.id.demo_configuration_side_load_button);
        // Settings.Global.getInt throws SettingNotFoundException if the key was never written,
        // which is why the test declares Exception.
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "usb_mtp_enabled"));

        // Going back turns media transfer off and starts two activities in this order: an
        // ACTION_MAIN intent, then the pageflipper.
        click(activity, R.id.backward_button);
        assertEquals(0, Settings.Global.getInt(app.getContentResolver(), "usb_mtp_enabled"));
        assertEquals(Intent.ACTION_MAIN, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(PageflipperActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enterAndExitDemoSwitchDemoMode() {
        Activity enter = Robolectric.buildActivity(EnterDemoActivity.class).setup().get();
        click(enter, R.id.forward_button);
        // The enter screen's forward button writes "1"; the exit activity is built afterwards so
        // it starts in demo mode, writes "0" and finishes.
        assertEquals("1", Settings.Secure.getString(app.getContentResolver(), "retail_demo_mode"));

        Activity exit = Robolectric.buildActivity(ExitDemoActivity.class).setup().get();
        click(exit, R.id.forward_button);
        assertEquals("0", Settings.Secure.getString(app.getContentResolver(), "retail_demo_mode"));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void alreadyRegisteredGoesBackAndVerifySaysWhenNoDemoIsFound() {
        Activity registered = Robolectric.buildActivity(DeviceAlreadyRegisteredActivity.class).setup().get();
        // performClick returns true only when a click listener is set, so this also checks that
        // the back button is wired.
        assertTrue(registered.findViewById(R.id.backward_button).performClick());
        assertTrue(registered.isFinishing());

        Activity verify = Robolectric.buildActivity(VerifyDemoActivity.class).setup().get();
        // The dialog may appear only after the main looper runs further, so await idles and polls
        // for the latest dialog for up to about five seconds.
        AlertDialog dialog = SearchCommandTest.await(ShadowAlertDialog::getLatestAlertDialog);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling after the neutral button lets the activity update its date line; with no demo
        // present it shows the not-found string.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.verify_demo_not_found),
                ((TextView) verify.findViewById(R.id.verify_demo_date)).getText().toString());
    }
}
