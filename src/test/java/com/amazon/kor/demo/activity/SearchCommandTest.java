/*
 * Sends the search-command broadcast with texts such as ";demo" and checks which activity each
 * command starts, depending on whether the secure demo-mode setting is on and whether an account
 * is registered. await and awaitStartedActivity are polling helpers shared with the other tests:
 * they idle the main looper between tries so receivers and posted work get to run.
 */
package com.amazon.kor.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.RegistrationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/**
 * The search app's commands open their screens, each in the mode it belongs to.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCommandTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Idles the main looper until {@code poll} gives a value, for up to five seconds; else null. */
    public static <T> T await(Supplier<T> poll) {
        // 500 tries with a 10 ms sleep give about five seconds plus idle time; an interrupt
        // becomes an AssertionError so the test fails rather than carrying on.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = poll.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /**
     * Returns the next started activity, or null when none starts within the wait.
     */
    public static Intent awaitStartedActivity(Application app) {
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    /**
     * The broadcast is limited to this app's package; null is returned when no activity starts,
     * which the mode tests use to show a command was refused.
     */
    private ComponentName search(String command) {
        app.sendBroadcast(new Intent("com.amazon.kor.demo.action.SEARCH_COMMAND")
                .setPackage(app.getPackageName()).putExtra(Intent.EXTRA_TEXT, command));
        Intent started = awaitStartedActivity(app);
        return started == null ? null : started.getComponent();
    }

    private void setDemo(boolean demo) {
        Settings.Secure.putString(app.getContentResolver(), "retail_demo_mode", demo ? "1" : "0");
    }

    @Test
    public void demoOpensActivationOnAFreshDeviceAndTheMenuInDemoMode() {
        // A fresh device has neither demo mode nor an account, so ";demo" opens activation.
        assertEquals(DemoActivationActivity.class.getName(), search(";demo").getClassName());

        setDemo(true);
        assertEquals(DemoConfigurationActivity.class.getName(), search(";demo").getClassName());
    }

    @Test
    public void demoOnARegisteredDeviceSaysItIsRegistered() {
        // Registering an account with login credentials makes the device count as registered, so
        // ";demo" shows the already-registered screen instead.
        Bundle login = new Bundle();
        login.putString("authAccount", "shopper");
        new MAPAccountManager(app).registerAccount(RegistrationType.WITH_LOGIN_CREDENTIALS, login, null);

        assertEquals(DeviceAlreadyRegisteredActivity.class.getName(), search(";demo").getClassName());
    }

    @Test
    public void enterAndExitDemoOpenOnlyInTheirMode() {
        // Each refused command waits out the full five seconds before search returns null.
        assertNull(search(";exit_demo"));
        assertEquals(EnterDemoActivity.class.getName(), search(";enter_demo").getClassName());

        setDemo(true);
        assertNull(search(";enter_demo"));
        assertEquals(ExitDemoActivity.class.getName(), search(";exit_demo").getClassName());
    }

    @Test
    public void verifyDemoOpensTheVerifyScreen() {
        assertEquals(VerifyDemoActivity.class.getName(), search(";verifydemo").getClassName());
    }
}
