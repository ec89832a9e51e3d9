/*
 * Declares the shared Dagger 1 bindings for the demo code. The provider methods map interfaces to
 * concrete classes, open the shared writable database, build whitelist-based file and folder
 * filters, and pick the page-flipper orientation and fallback drawable from the device. Methods
 * marked @Singleton run once per graph and their result is reused; the others run on every
 * request. Several bindings chain: the database needs the open helper, which is the
 * DemoDatabaseManager, and both filters read the WhitelistDao that is bound to CommonWhitelistDao.
 */
package com.amazon.kor.demo.di;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.kor.demo.activity.IntentProvider;
import com.amazon.kor.demo.activity.TabletIntentProvider;
import com.amazon.kor.demo.R;
import com.amazon.kor.demo.RetailDemoApplication;
import com.amazon.kor.demo.annotations.ForFiles;
import com.amazon.kor.demo.annotations.ForFirstRun;
import com.amazon.kor.demo.annotations.ForFolders;
import com.amazon.kor.demo.annotations.ForPageflipperFallback;
import com.amazon.kor.demo.annotations.ForPageflipperOrientation;
import com.amazon.kor.demo.annotations.ForZippedContent;
import com.amazon.kor.demo.behavior.DemoBehavior;
import com.amazon.kor.demo.bundle.ProcessingService;
import com.amazon.kor.demo.configuration.ConfigurationProvider;
import com.amazon.kor.demo.configuration.DefaultConfigurationProvider;
import com.amazon.kor.demo.data.DemoDatabaseManager;
import com.amazon.kor.demo.factory.FactoryActivationBroadcastReceiver;
import com.amazon.kor.demo.factory.FactoryActivationService;
import com.amazon.kor.demo.lib.DemoManager;
import com.amazon.kor.demo.provider.DemoContentProvider;
import com.amazon.kor.demo.provider.dao.CommonContentFileTypeDao;
import com.amazon.kor.demo.provider.dao.ContentFileTypeDao;
import com.amazon.kor.demo.receiver.BatteryLevelReceiver;
import com.amazon.kor.demo.receiver.BootCompleteReceiver;
import com.amazon.kor.demo.receiver.RegistrationActionsReceiver;
import com.amazon.kor.demo.receiver.RemoveDemoContentActionReceiver;
import com.amazon.kor.demo.receiver.ShipModeReceiver;
import com.amazon.kor.demo.receiver.TardisKeyDetector;
import com.amazon.kor.demo.reset.ResetInitializer;
import com.amazon.kor.demo.service.DemoActivatorService;
import com.amazon.kor.demo.service.DemoCleanupService;
import com.amazon.kor.demo.service.LoginRegistrationService;
import com.amazon.kor.demo.service.PostLocaleChangeService;
import com.amazon.kor.demo.service.PowerManagementService;
import com.amazon.kor.demo.service.PowerManagementServiceConnection;
import com.amazon.kor.demo.service.RegistrationService;
import com.amazon.kor.demo.task.DefaultFirstRunInitializationTask;
import com.amazon.kor.demo.utilities.CommonWhitelistDao;
import com.amazon.kor.demo.utilities.DemoManifestUtility;
import com.amazon.kor.demo.utilities.Device;
import com.amazon.kor.demo.utilities.FullscreenHelper;
import com.amazon.kor.demo.utilities.IWhitelistHelper;
import com.amazon.kor.demo.utilities.MetricsUtility;
import com.amazon.kor.demo.utilities.PathHelper;
import com.amazon.kor.demo.utilities.ProductNameFormatHelper;
import com.amazon.kor.demo.utilities.WhiteListIOFileFilter;
import com.amazon.kor.demo.utilities.WhitelistDao;
import com.amazon.kor.demo.utilities.WhitelistHelper;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Singleton;

import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * Holds the common dependency bindings for the Demo Manager code.
 */

@Module(
        injects = { DemoContentProvider.class,
                    DemoActivatorService.class,
                    ProcessingService.class,
                    LoginRegistrationService.class,
                    DemoCleanupService.class,
                    PowerManagementService.class,
                    PostLocaleChangeService.class,
                    RegistrationService.class,
                    BootCompleteReceiver.class,
                    RegistrationActionsReceiver.class,
                    BatteryLevelReceiver.class,
                    RemoveDemoContentActionReceiver.class,
                    ShipModeReceiver.class,
                    DemoBehavior.class,
                    DemoManifestUtility.class,
                    ResetInitializer.class,
                    FactoryActivationService.class,
                    FactoryActivationBroadcastReceiver.class,
                    RetailDemoApplication.class },
        library = true,
        includes = { ContextModule.class })
public class CommonModule {

    //Provider methods for the DemoManager library.
    @Provides @Singleton
    DemoManager provideDemoManager(final Context appContext) { return new DemoManager(appContext); }

    // Returns the manager itself, so any code asking for SQLiteOpenHelper gets the
    // DemoDatabaseManager instance.
    @Provides @Singleton
    SQLiteOpenHelper provideSQLiteOpenHelper(final DemoDatabaseManager ddm) { return ddm; }

    // getWritableDatabase creates or opens the database and can throw SQLiteException if it cannot
    // be opened; as a singleton, this happens on the first request and the same database object is
    // shared afterwards.
    @Provides @Singleton
    SQLiteDatabase provideSQLiteDatabase(final SQLiteOpenHelper helper) { return helper.getWritableDatabase(); }

    // Not a singleton, so each injection gets a new MAPAccountManager built from the injected
    // Context.
    @Provides
    MAPAccountManager provideMAPAccountManager(final Context appContext) { return new MAPAccountManager(appContext); }


    // Provider methods for standard dependency injection
    @Provides @Singleton
    ContentFileTypeDao provideContentFileTypeDao() { return new CommonContentFileTypeDao(); }

    // Pass-through from the interface to CommonWhitelistDao; both filter methods below depend on
    // this key.
    @Provides @Singleton
    WhitelistDao provideWhitelistDao(final CommonWhitelistDao whitelistDao) { return whitelistDao; }

    @Provides @Singleton
    IWhitelistHelper provideWhitelistHelper(final WhitelistHelper whitelistHelper) { return whitelistHelper; }

    @Provides @Singleton @ForFiles
    IOFileFilter provideFileFilter(final WhitelistDao whitelistDao) {
        // Reads the CLEAR_FILE whitelist at construction time; as a singleton, the list is fetched
        // once, when the first file filter is requested.
        return new WhiteListIOFileFilter(whitelistDao.getWhiteListFiles(WhitelistDao.WhitelistType.CLEAR_FILE));
    }

    @Provides @Singleton @ForFolders
    IOFileFilter provideFolderFilter(final WhitelistDao whitelistDao) {
        // Same as the file filter but with the CLEAR_FOLDER list; both use the shared
        // WhitelistDao, yet they are separate filter objects under separate qualifiers.
        return new WhiteListIOFileFilter(whitelistDao.getWhiteListFiles(WhitelistDao.WhitelistType.CLEAR_FOLDER));
    }

    @Provides @Singleton
    TardisKeyDetector provideTardisKeyDetector(final PathHelper pathHelper) {
        return new TardisKeyDetector(pathHelper);
    }


    // Provider methods for standard dependency injection
    @Provides
    BatteryLevelReceiver provideBatteryLevelReceiver() { return new BatteryLevelReceiver(); }

    @Provides
    PowerManagementServiceConnection providePowerManagementConnection() { return new PowerManagementServiceConnection(); }

    // A singleton, so every ForZippedContent site shares this one lock; ReentrantReadWriteLock
    // lets many readers hold it at once while a writer holds it alone, and the no-argument
    // constructor makes it non-fair.
    @Provides @Singleton @ForZippedContent
    ReadWriteLock provideReadWriteLock() { return new ReentrantReadWriteLock(); }

    // No @Singleton, so each request builds a new MetricsUtility.
    @Provides
    MetricsUtility provideMetricsUtility(final Context appContext) { return new MetricsUtility(appContext); }

    @Provides @Singleton
    DefaultFirstRunInitializationTask provideFirstRunInitializationTask() { return new DefaultFirstRunInitializationTask(); }

    @Provides @Singleton
    ConfigurationProvider provideConfigurationProvider(final DefaultConfigurationProvider configurationProvider) {
        return configurationProvider;
    }

    // The tablet intents are the only ones there are, so every family gets them unless its own
    // module overrides this binding.
    @Provides @Singleton
    IntentProvider provideIntentProvider(final TabletIntentProvider intentProvider) { return intentProvider; }

    // newCachedThreadPool creates threads on demand, reuses idle ones and ends threads idle for
    // sixty seconds, so tasks are not queued behind a fixed pool size.
    @Provides @Singleton
    Executor provideExecutor() { return Executors.newCachedThreadPool(); }

    // Device is an enum, as the switch in providePageflipperFallbackResourceId shows, and it is
    // obtained from its static accessor rather than constructed.
    @Provides @Singleton
    Device provideDevice() { return Device.getInstance(); }

    @Provides @Singleton
    Device.Family provideFamily(final Device device) { return device.getFamily(); }

    // Returns whatever activity class DemoBehavior reports, as a raw Class under the ForFirstRun
    // qualifier.
    @Provides @Singleton @ForFirstRun
    Class provideFirstRunActivationActivity(final DemoBehavior demoBehavior) { return demoBehavior.getFirstRunActivity(); }

    // Returns a primitive int, which the graph stores under an Integer key.
    @Provides @Singleton @ForPageflipperOrientation
    int providePageflipperOrientation(final Device.Family family) {
        final int orientation;

        // Switching on a null family throws NullPointerException, so Device.getFamily has to
        // return a value.
        switch (family) {
            // Only phone maps to portrait; every other family, including any added later, falls
            // through to landscape.
            case phone:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
        }

        return orientation;
    }

    @Provides @Singleton @ForPageflipperFallback
    int providePageflipperFallbackResourceId(final Device device) {
        final int resourceId;

        // For example, a thor device yields pageflipper_default_thor, while any device not listed
        // in the cases gets the generic fallback drawable; a null device makes the switch throw
        // NullPointerException.
        switch (device) {
            case soho:
                resourceId = R.drawable.pageflipper_default_soho;
                break;
            case ariel:
                resourceId = R.drawable.pageflipper_default_ariel;
                break;
            case thor:
                resourceId = R.drawable.pageflipper_default_thor;
                break;
            case saturn:
                resourceId = R.drawable.pageflipper_default_saturn;
                break;
            case apollo:
                resourceId = R.drawable.pageflipper_default_apollo;
                break;
            default:
                resourceId = R.drawable.pageflipper_default_fallback;
                break;
        }
        return resourceId;
    }

    @Provides @Singleton
    FullscreenHelper provideFullscreenHelper() { return new FullscreenHelper(); }

    @Provides @Singleton
    ProductNameFormatHelper provideProductNameFormatHelper() { return new ProductNameFormatHelper(); }
}
