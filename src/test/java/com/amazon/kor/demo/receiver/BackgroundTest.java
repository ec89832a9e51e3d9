/*
 * Robolectric tests of the device policies and of the broadcast receivers and services that run in
 * the background. Each test sends broadcasts or starts services through the application, then
 * reads the started activities and services back from the application's shadow in start order.
 * setDemo switches demo mode on through the secure setting "retail_demo_mode", often partway
 * through a test, so that one test can compare behaviour outside and inside demo mode. Effects on
 * the platform are read back through AmazonPolicyManager, the device policy shadow, the secure
 * settings, or the "Metrics" log tag.
 */
package com.amazon.kor.demo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.RegistrationType;
import com.amazon.kor.demo.activity.SearchCommandTest;
import com.amazon.kor.demo.bundle.ProcessingService;
import com.amazon.kor.demo.model.ContentBundlePathHelper;
import com.amazon.kor.demo.pageflipper.PageflipperActivity;
import com.amazon.kor.demo.pageflipper.PageflipperTest;
import com.amazon.kor.demo.policy.PolicyManager;
import com.amazon.kor.demo.reset.ResetInitializer;
import com.amazon.kor.demo.service.DemoCleanupService;
import com.amazon.kor.demo.service.DemoDevicePolicyService;
import com.amazon.kor.demo.service.ScreenOffRegisteringService;
import com.amazon.kor.demo.service.StartHeartbeatAlarmService;
import com.amazon.policy.AmazonPolicyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * Device policies, and the receivers and services that run in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The value "1" in this secure setting is what the receivers below treat as demo mode.
     */
    private void setDemo() {
        Settings.Secure.putString(app.getContentResolver(), "retail_demo_mode", "1");
    }

    /**
     * This passes the shadow's next-started-service lookup to SearchCommandTest.await. It gives
     * that intent's component class name, or null when await yields no intent, which is how tests
     * assert that nothing was started.
     */
    private String nextService() {
        Intent started = SearchCommandTest.await(() -> shadowOf(app).getNextStartedService());
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void policiesNeedTheDeviceAdminAndKeepWhitelistedApps() {
        PolicyManager policyManager = new PolicyManager(app);
        policyManager.startDemoDevicePolicyService(PolicyManager.PolicyType.KEY_KILL_APPS);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app).getNextStartedActivity().getAction());

        ComponentName admin = new ComponentName(app, BindDeviceAdminReceiver.class);
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        // Installing another package gives the kill list an entry besides the app itself.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);

        policyManager.startDemoDevicePolicyService(PolicyManager.PolicyType.KEY_KILL_APPS);
        Intent policy = shadowOf(app).getNextStartedService();
        // Robolectric records the started service but does not run it, so the test builds the
        // intent service from the recorded intent and runs one command.
        Robolectric.buildIntentService(DemoDevicePolicyService.class, policy).create().startCommand(0, 1);

        // The policy's string is its name followed by its metadata list, hence the
        // "POLICY_APPS[KILL_APPS{package_list=" prefix. The list must hold the other package but
        // not the app's own.
        String applied = AmazonPolicyManager.newInstance(app).getPolicy(admin, "POLICY_APPS").toString();
        assertTrue(applied, applied.startsWith("POLICY_APPS[KILL_APPS{package_list="));
        assertTrue(applied, applied.contains("com.example.other"));
        assertFalse(applied, applied.contains("com.amazon.kor.demo"));
    }

    @Test
    public void theFactoryResetWipesTheDevice() {
        Robolectric.buildIntentService(DemoDevicePolicyService.class, new Intent(app, DemoDevicePolicyService.class)
                .putExtra("POLICY_TYPE", "FACTORY_RESET")).create().startCommand(0, 1);
        // A FACTORY_RESET policy type makes exactly one wipe call on the DevicePolicyManager.
        assertEquals(1, shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).getWipeCalledTimes());
    }

    @Test
    public void bootStartsTheDemoServicesOrCleansUpARegisteredDevice() {
        File prebuilt = new ContentBundlePathHelper().getPreBuiltDemoDir();
        // mkdirs returns true only when it creates the folder, so the folder was absent before.
        // This makes the later exists() check mean that the cleanup deleted it.
        assertTrue(prebuilt.mkdirs());
        Bundle login = new Bundle();
        login.putString("authAccount", "owner");
        // Registering with an "authAccount" makes the device count as registered for the boot
        // receiver.
        new MAPAccountManager(app).registerAccount(RegistrationType.WITH_LOGIN_CREDENTIALS, login, null);

        // On a registered device outside demo mode, boot starts only the cleanup service. That
        // service is run by hand, and it removes the prebuilt demo folder.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(DemoCleanupService.class.getName(), nextService());
        Robolectric.buildIntentService(DemoCleanupService.class).create().startCommand(0, 1);
        assertFalse(prebuilt.exists());

        setDemo();
        // With demo mode on, boot instead starts three services, in this order: screen-off
        // registration, processing, then the heartbeat alarm.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(ScreenOffRegisteringService.class.getName(), nextService());
        assertEquals(ProcessingService.class.getName(), nextService());
        assertEquals(StartHeartbeatAlarmService.class.getName(), nextService());
    }

    @Test
    public void inDemoModeTheScreenGoingOffStartsThePageflipperAndItsAlarmKeepsTheServiceUp() {
        setDemo();
        Robolectric.buildService(ScreenOffRegisteringService.class).create();

        // The screen-off receiver exists only once ScreenOffRegisteringService has been created,
        // so the service must be built first.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent pageflipper = SearchCommandTest.awaitStartedActivity(app);
        assertEquals(PageflipperActivity.class.getName(), pageflipper.getComponent().getClassName());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm's PendingIntent is unwrapped to the intent it carries.
        // Broadcasting that intent acts as the alarm firing.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        app.sendBroadcast(alarm);
        // The host delivers the screen off to both of the service's registrations (a device keeps
        // one), so a second pageflipper start may still add its heartbeat service before the alarm's.
        String started;
        do {
            started = nextService();
        } while (started != null && !started.equals(ScreenOffRegisteringService.class.getName()));
        assertEquals(ScreenOffRegisteringService.class.getName(), started);
    }

    @Test
    public void registeringOrRemovingContentCleansUpThePrebuiltContent() throws java.io.IOException {
        File prebuilt = new ContentBundlePathHelper().getPreBuiltBundleZip();
        assertTrue(prebuilt.getParentFile().mkdirs());
        assertTrue(prebuilt.createNewFile());

        // Outside demo mode, both a change of login accounts and the REMOVE_DEMO_CONTENT action
        // start the cleanup service.
        app.sendBroadcast(new Intent("android.accounts.LOGIN_ACCOUNTS_CHANGED"));
        assertEquals(DemoCleanupService.class.getName(), nextService());
        app.sendBroadcast(new Intent("com.amazon.kor.demo.action.REMOVE_DEMO_CONTENT"));
        assertEquals(DemoCleanupService.class.getName(), nextService());

        setDemo();
        app.sendBroadcast(new Intent("android.accounts.LOGIN_ACCOUNTS_CHANGED"));
        // In demo mode the same accounts broadcast starts no service.
        assertNull(nextService());
    }

    @Test
    public void theKeyboardSavedOnALocaleChangeIsRestoredByTheReset() {
        setDemo();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example/.Keyboard");
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Idling the main looper runs whatever the locale broadcast queued there before the
        // keyboard setting is changed.
        shadowOf(Looper.getMainLooper()).idle();

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example/.Other");
        // restoreKeyboard writes back the input method saved at the locale change, replacing the
        // one set afterwards.
        new LocaleChangedReceiver().restoreKeyboard(app);
        assertEquals("com.example/.Keyboard", Settings.Secure.getString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
    }

    @Test
    public void aLowBatteryDuringTheDemoIsCounted() {
        PageflipperTest.startWithoutReset();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        // Outside demo mode a low battery is not recorded as a metric.
        assertFalse(lowBatteryCounted());

        setDemo();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lowBatteryCounted());
    }

    /**
     * The metrics factory records each event with Log.i under the tag "Metrics", which ShadowLog
     * captures. The method answers true at the first message that names LowBattery.
     */
    private static boolean lowBatteryCounted() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Metrics")) {
            if (item.msg.contains("LowBattery")) {
                return true;
            }
        }
        return false;
    }
}
