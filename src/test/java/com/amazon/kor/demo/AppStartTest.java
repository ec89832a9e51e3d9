/*
 * Robolectric tests that start the application and drive it through activities and broadcasts. The
 * tests idle the main looper before asserting, so posted work and broadcast receivers have run.
 * They cover the activation screen's title, the ship-mode broadcast enabling the first-run
 * starter, and the USB key being attached and detached.
 */
package com.amazon.kor.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.amazon.kor.demo.activity.DemoActivationActivity;
import com.amazon.kor.demo.activity.FirstRunActivationStarterActivity;
import com.amazon.kor.demo.factory.FactoryActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts on its host as on a tablet: the application from the manifest builds its graph,
 * and injected activities and receivers get their members. Run alone, it is the app's start: it
 * opens the activation screen that a user meets first and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theApplicationBuildsItsGraphAndShowsTheActivationScreen() {
        RetailDemoApplication application = (RetailDemoApplication) RuntimeEnvironment.getApplication();
        // A non-null graph shows the application built it before any activity starts.
        assertNotNull(application.getGraph());

        Activity activity = Robolectric.buildActivity(DemoActivationActivity.class).setup().get();
        // Runs pending main-thread work, such as a fragment transaction, before the screen is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        // Takes the screen's root view as a ViewGroup whose first child is the title TextView;
        // another layout makes this cast fail.
        TextView title = (TextView) ((android.view.ViewGroup) screen.getView()).getChildAt(0);
        System.out.println("Showing: " + activity.getClass().getSimpleName() + " - " + title.getText());
        assertEquals(activity.getString(R.string.demo_activation_title), title.getText().toString());
    }

    @Test
    public void anInjectedActivityAndAnInjectedReceiverGetTheirMembers() {
        FactoryActivationActivity activity = Robolectric.buildActivity(FactoryActivationActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.ship_mode_button));

        // The ship-mode broadcast must enable the starter activity, which disables itself after
        // each first run; the check reads the package manager's enabled state.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.amazon.kindle.otter.shipmode").addCategory(Intent.CATEGORY_DEFAULT));
        shadowOf(Looper.getMainLooper()).idle();

        ComponentName starter = new ComponentName(RuntimeEnvironment.getApplication(), FirstRunActivationStarterActivity.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                RuntimeEnvironment.getApplication().getPackageManager().getComponentEnabledSetting(starter));
    }

    @Test
    public void theApplicationTracksTheUsbKeyWithDemoContent() throws java.io.IOException {
        RetailDemoApplication application = (RetailDemoApplication) RuntimeEnvironment.getApplication();
        // A cache directory holding tardis-key.json is what the media broadcasts below report as
        // the key's path.
        java.io.File key = new java.io.File(application.getCacheDir(), "usb");
        key.mkdirs();
        assertTrue(new java.io.File(key, "tardis-key.json").createNewFile());

        application.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, android.net.Uri.fromFile(key)));
        shadowOf(Looper.getMainLooper()).idle();
        // The detector must follow the mount and the eject broadcasts for the same path.
        assertTrue(application.tardisKeyDetector.isAttached());

        application.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, android.net.Uri.fromFile(key)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(application.tardisKeyDetector.isAttached());
    }
}
