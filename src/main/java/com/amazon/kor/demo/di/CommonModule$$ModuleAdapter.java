/*
 * Registers CommonModule's provider methods with a Dagger 1 object graph. The constructor declares
 * the module's entry-point keys, its included modules and its flags, and newModule creates the
 * module instance. getBindings fills a key-to-binding map with one nested adapter per provider
 * method. Each adapter follows the same call order: the linker calls attach, where the adapter
 * requests the bindings its provider method needs by key; getDependencies reports those bindings
 * for graph checks; get() then reads each dependency and calls the matching CommonModule method.
 * Keys are plain strings, so each one must match, character for character, the key formed at the
 * injection site.
 */
package com.amazon.kor.demo.di;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.kor.demo.activity.IntentProvider;
import com.amazon.kor.demo.activity.TabletIntentProvider;
import com.amazon.kor.demo.behavior.DemoBehavior;
import com.amazon.kor.demo.configuration.ConfigurationProvider;
import com.amazon.kor.demo.configuration.DefaultConfigurationProvider;
import com.amazon.kor.demo.data.DemoDatabaseManager;
import com.amazon.kor.demo.lib.DemoManager;
import com.amazon.kor.demo.provider.dao.ContentFileTypeDao;
import com.amazon.kor.demo.receiver.BatteryLevelReceiver;
import com.amazon.kor.demo.receiver.TardisKeyDetector;
import com.amazon.kor.demo.service.PowerManagementServiceConnection;
import com.amazon.kor.demo.task.DefaultFirstRunInitializationTask;
import com.amazon.kor.demo.utilities.CommonWhitelistDao;
import com.amazon.kor.demo.utilities.Device;
import com.amazon.kor.demo.utilities.FullscreenHelper;
import com.amazon.kor.demo.utilities.IWhitelistHelper;
import com.amazon.kor.demo.utilities.MetricsUtility;
import com.amazon.kor.demo.utilities.PathHelper;
import com.amazon.kor.demo.utilities.ProductNameFormatHelper;
import com.amazon.kor.demo.utilities.WhitelistDao;
import com.amazon.kor.demo.utilities.WhitelistHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReadWriteLock;

import javax.inject.Provider;

import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * A manifest of {@code @Provides} methods for CommonModule.
 */
public final class CommonModule$$ModuleAdapter extends ModuleAdapter<CommonModule> {
  /**
   * Members-injection keys, marked by the "members/" prefix, for the classes this module may
   * inject into; the list mirrors the injects array on CommonModule's annotation, and a class has
   * to appear here to be injected through this module.
   */
  private static final String[] INJECTS = { "members/com.amazon.kor.demo.provider.DemoContentProvider", "members/com.amazon.kor.demo.service.DemoActivatorService", "members/com.amazon.kor.demo.bundle.ProcessingService", "members/com.amazon.kor.demo.service.LoginRegistrationService", "members/com.amazon.kor.demo.service.DemoCleanupService", "members/com.amazon.kor.demo.service.PowerManagementService", "members/com.amazon.kor.demo.service.PostLocaleChangeService", "members/com.amazon.kor.demo.service.RegistrationService", "members/com.amazon.kor.demo.receiver.BootCompleteReceiver", "members/com.amazon.kor.demo.receiver.RegistrationActionsReceiver", "members/com.amazon.kor.demo.receiver.BatteryLevelReceiver", "members/com.amazon.kor.demo.receiver.RemoveDemoContentActionReceiver", "members/com.amazon.kor.demo.receiver.ShipModeReceiver", "members/com.amazon.kor.demo.behavior.DemoBehavior", "members/com.amazon.kor.demo.utilities.DemoManifestUtility", "members/com.amazon.kor.demo.reset.ResetInitializer", "members/com.amazon.kor.demo.factory.FactoryActivationService", "members/com.amazon.kor.demo.factory.FactoryActivationBroadcastReceiver", "members/com.amazon.kor.demo.RetailDemoApplication", };
  /**
   * Empty, so this module injects no static fields.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * Only ContextModule is included; its bindings join this module's when the graph is built, and
   * that is where keys this module requests but does not bind, such as Context, can be resolved.
   */
  private static final Class<?>[] INCLUDES = { ContextModule.class };

  public CommonModule$$ModuleAdapter() {
    // The arguments follow the ModuleAdapter constructor order: injectable keys; static
    // injections; overrides false, so these bindings may not replace others with the same key;
    // includes; complete true, so every requested key must resolve within this module and its
    // includes; and library true, so bindings that nobody uses are not reported as errors.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public CommonModule newModule() {
    // Gives the graph the instance whose provider methods every adapter below calls; CommonModule
    // has no fields, so all instances behave alike.
    return new CommonModule();
  }

  @Override
  public void getBindings(Map<String, Binding<?>> map) {
    // Every adapter receives the same module instance, which is held by the base class. Each map
    // key equals the adapter's own provide key; putting two bindings under one key would keep only
    // the later one, so the keys must stay distinct.
    map.put("com.amazon.kor.demo.lib.DemoManager", new ProvideDemoManagerProvidesAdapter(module));
    map.put("android.database.sqlite.SQLiteOpenHelper", new ProvideSQLiteOpenHelperProvidesAdapter(module));
    map.put("android.database.sqlite.SQLiteDatabase", new ProvideSQLiteDatabaseProvidesAdapter(module));
    map.put("com.amazon.identity.auth.device.api.MAPAccountManager", new ProvideMAPAccountManagerProvidesAdapter(module));
    map.put("com.amazon.kor.demo.provider.dao.ContentFileTypeDao", new ProvideContentFileTypeDaoProvidesAdapter(module));
    map.put("com.amazon.kor.demo.utilities.WhitelistDao", new ProvideWhitelistDaoProvidesAdapter(module));
    map.put("com.amazon.kor.demo.utilities.IWhitelistHelper", new ProvideWhitelistHelperProvidesAdapter(module));
    // Both IOFileFilter bindings share a type and are told apart only by the qualifier prefix in
    // the key; an injection site without the matching qualifier gets neither of them.
    map.put("@com.amazon.kor.demo.annotations.ForFiles()/org.apache.commons.io.filefilter.IOFileFilter", new ProvideFileFilterProvidesAdapter(module));
    map.put("@com.amazon.kor.demo.annotations.ForFolders()/org.apache.commons.io.filefilter.IOFileFilter", new ProvideFolderFilterProvidesAdapter(module));
    map.put("com.amazon.kor.demo.receiver.TardisKeyDetector", new ProvideTardisKeyDetectorProvidesAdapter(module));
    map.put("com.amazon.kor.demo.receiver.BatteryLevelReceiver", new ProvideBatteryLevelReceiverProvidesAdapter(module));
    map.put("com.amazon.kor.demo.service.PowerManagementServiceConnection", new ProvidePowerManagementConnectionProvidesAdapter(module));
    // The qualifier is part of the key, so only injection sites annotated ForZippedContent receive
    // this lock; an unqualified ReadWriteLock request does not match it.
    map.put("@com.amazon.kor.demo.annotations.ForZippedContent()/java.util.concurrent.locks.ReadWriteLock", new ProvideReadWriteLockProvidesAdapter(module));
    map.put("com.amazon.kor.demo.utilities.MetricsUtility", new ProvideMetricsUtilityProvidesAdapter(module));
    map.put("com.amazon.kor.demo.task.DefaultFirstRunInitializationTask", new ProvideFirstRunInitializationTaskProvidesAdapter(module));
    map.put("com.amazon.kor.demo.configuration.ConfigurationProvider", new ProvideConfigurationProviderProvidesAdapter(module));
    map.put("com.amazon.kor.demo.activity.IntentProvider", new ProvideIntentProviderProvidesAdapter(module));
    map.put("java.util.concurrent.Executor", new ProvideExecutorProvidesAdapter(module));
    map.put("com.amazon.kor.demo.utilities.Device", new ProvideDeviceProvidesAdapter(module));
    // The nested Family type is keyed by its binary name, with a dollar sign rather than a dot,
    // and the orientation adapter requests it with the same spelling.
    map.put("com.amazon.kor.demo.utilities.Device$Family", new ProvideFamilyProvidesAdapter(module));
    map.put("com.amazon.kor.demo.utilities.FullscreenHelper", new ProvideFullscreenHelperProvidesAdapter(module));
    map.put("com.amazon.kor.demo.utilities.ProductNameFormatHelper", new ProvideProductNameFormatHelperProvidesAdapter(module));
    // Raw Class binding; the ForFirstRun qualifier is the only thing that separates it from any
    // other Class key in the graph.
    map.put("@com.amazon.kor.demo.annotations.ForFirstRun()/java.lang.Class", new ProvideFirstRunActivationActivityProvidesAdapter(module));
    // These two Integer bindings differ only by qualifier; their provider methods return int,
    // which get() boxes to Integer.
    map.put("@com.amazon.kor.demo.annotations.ForPageflipperOrientation()/java.lang.Integer", new ProvidePageflipperOrientationProvidesAdapter(module));
    map.put("@com.amazon.kor.demo.annotations.ForPageflipperFallback()/java.lang.Integer", new ProvidePageflipperFallbackResourceIdProvidesAdapter(module));
  }

  /**
   * Provider methods for dependency injection
   */
  public static final class ProvideDemoManagerProvidesAdapter extends Binding<DemoManager> implements Provider<DemoManager> {
    /**
     * Set in attach and null until then, so the linker must attach this binding before get() is
     * called; the other adapters' dependency fields follow the same rule.
     */
    private Binding<android.content.Context> context;
    private final CommonModule module;

    public ProvideDemoManagerProvidesAdapter(CommonModule module) {
      // Arguments: the provide key, no members key, singleton true to match the module's
      // @Singleton so the linker caches the first DemoManager and returns it for every request,
      // and a requiredBy text naming the provider method for error messages.
      super("com.amazon.kor.demo.lib.DemoManager", null, true, "com.amazon.kor.demo.di.CommonModule.provideDemoManager()");
      this.module = module;
      // Marks the binding as library, so an unused DemoManager does not fail graph validation;
      // every adapter here sets this.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests Context by key and names CommonModule as the requester, so a failed lookup is
      // reported against this module; the class loader is the one that loaded this adapter.
      context = (Binding<android.content.Context>) linker.requestBinding("android.content.Context", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Reporting the Context binding lets the graph's dependency checks see this edge; leaving it
      // out would hide the dependency from them.
      getBindings.add(context);
    }

    @Override
    public DemoManager get() {
      // Reads Context at call time and leaves construction to the module; because the binding is a
      // singleton, this runs once per graph.
      return module.provideDemoManager(context.get());
    }
  }

  /**
   * Serves the SQLiteOpenHelper key with the DemoDatabaseManager binding, so the database adapter
   * below can depend on the helper without naming the concrete class.
   */
  public static final class ProvideSQLiteOpenHelperProvidesAdapter extends Binding<SQLiteOpenHelper> implements Provider<SQLiteOpenHelper> {
    private Binding<DemoDatabaseManager> ddm;
    private final CommonModule module;

    public ProvideSQLiteOpenHelperProvidesAdapter(CommonModule module) {
      super("android.database.sqlite.SQLiteOpenHelper", null, true, "com.amazon.kor.demo.di.CommonModule.provideSQLiteOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // DemoDatabaseManager has no provider method in this module, so the linker has to resolve it
      // by its class key.
      ddm = (Binding<DemoDatabaseManager>) linker.requestBinding("com.amazon.kor.demo.data.DemoDatabaseManager", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(ddm);
    }

    @Override
    public SQLiteOpenHelper get() {
      // The module hands back the manager it was given, and the singleton flag caches it, so every
      // SQLiteOpenHelper request gets that same object.
      return module.provideSQLiteOpenHelper(ddm.get());
    }
  }

  /**
   * Forms a chain: SQLiteDatabase depends on SQLiteOpenHelper, which depends on
   * DemoDatabaseManager, so linking this binding resolves all three keys.
   */
  public static final class ProvideSQLiteDatabaseProvidesAdapter extends Binding<SQLiteDatabase> implements Provider<SQLiteDatabase> {
    private Binding<SQLiteOpenHelper> helper;
    private final CommonModule module;

    public ProvideSQLiteDatabaseProvidesAdapter(CommonModule module) {
      super("android.database.sqlite.SQLiteDatabase", null, true, "com.amazon.kor.demo.di.CommonModule.provideSQLiteDatabase()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      helper = (Binding<SQLiteOpenHelper>) linker.requestBinding("android.database.sqlite.SQLiteOpenHelper", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(helper);
    }

    @Override
    public SQLiteDatabase get() {
      // The module opens the writable database here; the first request opens it and later requests
      // reuse the cached database object.
      return module.provideSQLiteDatabase(helper.get());
    }
  }

  public static final class ProvideMAPAccountManagerProvidesAdapter extends Binding<MAPAccountManager> implements Provider<MAPAccountManager> {
    private Binding<Context> context;
    private final CommonModule module;

    public ProvideMAPAccountManagerProvidesAdapter(CommonModule module) {
      super("com.amazon.identity.auth.device.api.MAPAccountManager", null, false, "com.amazon.kor.demo.di.CommonModule.provideMAPAccountManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public MAPAccountManager get() {
      return module.provideMAPAccountManager(context.get());
    }
  }

  // Provider methods for standard dependency injection
  public static final class ProvideContentFileTypeDaoProvidesAdapter extends Binding<ContentFileTypeDao> implements Provider<ContentFileTypeDao> {
    /**
     * Has no dependency fields, so it keeps the base class's attach and getDependencies; get()
     * only calls the no-argument provider method.
     */
    private final CommonModule module;

    public ProvideContentFileTypeDaoProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.provider.dao.ContentFileTypeDao", null, true, "com.amazon.kor.demo.di.CommonModule.provideContentFileTypeDao()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ContentFileTypeDao get() {
      return module.provideContentFileTypeDao();
    }
  }

  /**
   * Serves the WhitelistDao interface key with the CommonWhitelistDao binding; both filter
   * adapters below request this key, so they share the one cached DAO.
   */
  public static final class ProvideWhitelistDaoProvidesAdapter extends Binding<WhitelistDao> implements Provider<WhitelistDao> {
    private Binding<CommonWhitelistDao> dao;
    private final CommonModule module;

    public ProvideWhitelistDaoProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.utilities.WhitelistDao", null, true, "com.amazon.kor.demo.di.CommonModule.provideWhitelistDao()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      dao = (Binding<CommonWhitelistDao>) linker.requestBinding("com.amazon.kor.demo.utilities.CommonWhitelistDao", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(dao);
    }

    @Override
    public WhitelistDao get() {
      // The module returns the CommonWhitelistDao it was given unchanged.
      return module.provideWhitelistDao(dao.get());
    }
  }

  /**
   * Same pattern as the WhitelistDao adapter: the IWhitelistHelper key is served by the
   * WhitelistHelper binding that attach requests.
   */
  public static final class ProvideWhitelistHelperProvidesAdapter extends Binding<IWhitelistHelper> implements Provider<IWhitelistHelper> {
    private Binding<WhitelistHelper> helper;
    private final CommonModule module;

    public ProvideWhitelistHelperProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.utilities.IWhitelistHelper", null, true, "com.amazon.kor.demo.di.CommonModule.provideWhitelistHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      helper = (Binding<WhitelistHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.WhitelistHelper", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(helper);
    }

    @Override
    public IWhitelistHelper get() {
      return module.provideWhitelistHelper(helper.get());
    }
  }

  /**
   * Depends on WhitelistDao, so linking this filter also links WhitelistDao and, through it,
   * CommonWhitelistDao.
   */
  public static final class ProvideFileFilterProvidesAdapter extends Binding<IOFileFilter> implements Provider<IOFileFilter> {
    private Binding<WhitelistDao> dao;
    private final CommonModule module;

    public ProvideFileFilterProvidesAdapter(CommonModule module) {
      super("@com.amazon.kor.demo.annotations.ForFiles()/org.apache.commons.io.filefilter.IOFileFilter", null, true, "com.amazon.kor.demo.di.CommonModule.provideFileFilter()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      dao = (Binding<WhitelistDao>) linker.requestBinding("com.amazon.kor.demo.utilities.WhitelistDao", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(dao);
    }

    @Override
    public IOFileFilter get() {
      // The module builds the filter from the CLEAR_FILE whitelist; as a singleton, that list is
      // fetched only when the first file filter is requested.
      return module.provideFileFilter(dao.get());
    }
  }

  public static final class ProvideFolderFilterProvidesAdapter extends Binding<IOFileFilter> implements Provider<IOFileFilter> {
    private Binding<WhitelistDao> dao;
    private final CommonModule module;

    public ProvideFolderFilterProvidesAdapter(CommonModule module) {
      super("@com.amazon.kor.demo.annotations.ForFolders()/org.apache.commons.io.filefilter.IOFileFilter", null, true, "com.amazon.kor.demo.di.CommonModule.provideFolderFilter()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      dao = (Binding<WhitelistDao>) linker.requestBinding("com.amazon.kor.demo.utilities.WhitelistDao", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(dao);
    }

    @Override
    public IOFileFilter get() {
      // Same as the file filter except that the module builds it from the CLEAR_FOLDER whitelist,
      // giving a separate filter object under its own key.
      return module.provideFolderFilter(dao.get());
    }
  }

  /**
   * Builds the detector from PathHelper, which is requested by its class key and has no provider
   * method in this module.
   */
  public static final class ProvideTardisKeyDetectorProvidesAdapter extends Binding<TardisKeyDetector> implements Provider<TardisKeyDetector> {
    private Binding<PathHelper> pathHelper;
    private final CommonModule module;

    public ProvideTardisKeyDetectorProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.receiver.TardisKeyDetector", null, true, "com.amazon.kor.demo.di.CommonModule.provideTardisKeyDetector()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pathHelper = (Binding<PathHelper>) linker.requestBinding("com.amazon.kor.demo.utilities.PathHelper", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pathHelper);
    }

    @Override
    public TardisKeyDetector get() {
      return module.provideTardisKeyDetector(pathHelper.get());
    }
  }

  // Provider methods for standard dependency injection
  public static final class ProvideBatteryLevelReceiverProvidesAdapter extends Binding<BatteryLevelReceiver> implements Provider<BatteryLevelReceiver> {
    /**
     * No dependencies and singleton false, so each request constructs a new BatteryLevelReceiver.
     */
    private final CommonModule module;

    public ProvideBatteryLevelReceiverProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.receiver.BatteryLevelReceiver", null, false, "com.amazon.kor.demo.di.CommonModule.provideBatteryLevelReceiver()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public BatteryLevelReceiver get() {
      return module.provideBatteryLevelReceiver();
    }
  }

  /**
   * Also non-singleton: every injection site gets its own PowerManagementServiceConnection.
   */
  public static final class ProvidePowerManagementConnectionProvidesAdapter extends Binding<PowerManagementServiceConnection> implements Provider<PowerManagementServiceConnection> {
    private final CommonModule module;

    public ProvidePowerManagementConnectionProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.service.PowerManagementServiceConnection", null, false, "com.amazon.kor.demo.di.CommonModule.providePowerManagementConnection()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PowerManagementServiceConnection get() {
      return module.providePowerManagementConnection();
    }
  }

  /**
   * Singleton, so all ForZippedContent sites share one lock object; if each site got its own lock,
   * the sites would no longer exclude one another.
   */
  public static final class ProvideReadWriteLockProvidesAdapter extends Binding<ReadWriteLock> implements Provider<ReadWriteLock> {
    private final CommonModule module;

    public ProvideReadWriteLockProvidesAdapter(CommonModule module) {
      super("@com.amazon.kor.demo.annotations.ForZippedContent()/java.util.concurrent.locks.ReadWriteLock", null, true, "com.amazon.kor.demo.di.CommonModule.provideReadWriteLock()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ReadWriteLock get() {
      return module.provideReadWriteLock();
    }
  }

  /**
   * Non-singleton with a Context dependency, so each request builds a new MetricsUtility from the
   * Context binding.
   */
  public static final class ProvideMetricsUtilityProvidesAdapter extends Binding<MetricsUtility> implements Provider<MetricsUtility> {
    private Binding<Context> context;
    private final CommonModule module;

    public ProvideMetricsUtilityProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.utilities.MetricsUtility", null, false, "com.amazon.kor.demo.di.CommonModule.provideMetricsUtility()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public MetricsUtility get() {
      return module.provideMetricsUtility(context.get());
    }
  }

  /**
   * Singleton with no dependencies; get() returns the one DefaultFirstRunInitializationTask the
   * module creates.
   */
  public static final class ProvideFirstRunInitializationTaskProvidesAdapter extends Binding<DefaultFirstRunInitializationTask> implements Provider<DefaultFirstRunInitializationTask> {
    private final CommonModule module;

    public ProvideFirstRunInitializationTaskProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.task.DefaultFirstRunInitializationTask", null, true, "com.amazon.kor.demo.di.CommonModule.provideFirstRunInitializationTask()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DefaultFirstRunInitializationTask get() {
      return module.provideFirstRunInitializationTask();
    }
  }

  /**
   * Serves ConfigurationProvider with the DefaultConfigurationProvider binding, which attach
   * requests by its concrete class key.
   */
  public static final class ProvideConfigurationProviderProvidesAdapter extends Binding<ConfigurationProvider> implements Provider<ConfigurationProvider> {
    private Binding<DefaultConfigurationProvider> provider;
    private final CommonModule module;

    public ProvideConfigurationProviderProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.configuration.ConfigurationProvider", null, true, "com.amazon.kor.demo.di.CommonModule.provideConfigurationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      provider = (Binding<DefaultConfigurationProvider>) linker.requestBinding("com.amazon.kor.demo.configuration.DefaultConfigurationProvider", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override
    public ConfigurationProvider get() {
      return module.provideConfigurationProvider(provider.get());
    }
  }

  /**
   * The linker requests TabletIntentProvider whatever the device family is, since this binding
   * names that concrete class.
   */
  public static final class ProvideIntentProviderProvidesAdapter extends Binding<IntentProvider> implements Provider<IntentProvider> {
    private Binding<TabletIntentProvider> intentProvider;
    private final CommonModule module;

    public ProvideIntentProviderProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.activity.IntentProvider", null, true, "com.amazon.kor.demo.di.CommonModule.provideIntentProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      intentProvider = (Binding<TabletIntentProvider>) linker.requestBinding("com.amazon.kor.demo.activity.TabletIntentProvider", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(intentProvider);
    }

    @Override
    public IntentProvider get() {
      return module.provideIntentProvider(intentProvider.get());
    }
  }

  /**
   * Singleton, so one thread pool is created on the first request and shared by every Executor
   * injection site.
   */
  public static final class ProvideExecutorProvidesAdapter extends Binding<Executor> implements Provider<Executor> {
    private final CommonModule module;

    public ProvideExecutorProvidesAdapter(CommonModule module) {
      super("java.util.concurrent.Executor", null, true, "com.amazon.kor.demo.di.CommonModule.provideExecutor()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Executor get() {
      return module.provideExecutor();
    }
  }

  /**
   * The module reads Device from a static accessor rather than from other bindings, so this
   * adapter requests nothing.
   */
  public static final class ProvideDeviceProvidesAdapter extends Binding<Device> implements Provider<Device> {
    private final CommonModule module;

    public ProvideDeviceProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.utilities.Device", null, true, "com.amazon.kor.demo.di.CommonModule.provideDevice()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Device get() {
      return module.provideDevice();
    }
  }

  /**
   * Family depends on the Device binding, and the orientation binding depends on Family, so
   * resolving orientation links Device, Family and this adapter in that chain.
   */
  public static final class ProvideFamilyProvidesAdapter extends Binding<Device.Family> implements Provider<Device.Family> {
    private Binding<Device> device;
    private final CommonModule module;

    public ProvideFamilyProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.utilities.Device$Family", null, true, "com.amazon.kor.demo.di.CommonModule.provideFamily()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      device = (Binding<Device>) linker.requestBinding("com.amazon.kor.demo.utilities.Device", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(device);
    }

    @Override
    public Device.Family get() {
      // Cached as a singleton, so the family read from the Device on the first request is reused
      // for the life of the graph.
      return module.provideFamily(device.get());
    }
  }

  /**
   * No dependencies; a singleton built on the first request.
   */
  public static final class ProvideFullscreenHelperProvidesAdapter extends Binding<FullscreenHelper> implements Provider<FullscreenHelper> {
    private final CommonModule module;

    public ProvideFullscreenHelperProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.utilities.FullscreenHelper", null, true, "com.amazon.kor.demo.di.CommonModule.provideFullscreenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public FullscreenHelper get() {
      return module.provideFullscreenHelper();
    }
  }

  /**
   * No dependencies; a singleton built on the first request.
   */
  public static final class ProvideProductNameFormatHelperProvidesAdapter extends Binding<ProductNameFormatHelper> implements Provider<ProductNameFormatHelper> {
    private final CommonModule module;

    public ProvideProductNameFormatHelperProvidesAdapter(CommonModule module) {
      super("com.amazon.kor.demo.utilities.ProductNameFormatHelper", null, true, "com.amazon.kor.demo.di.CommonModule.provideProductNameFormatHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ProductNameFormatHelper get() {
      return module.provideProductNameFormatHelper();
    }
  }

  /**
   * Extends the raw Binding<Class> because the provider method returns a raw Class.
   */
  public static final class ProvideFirstRunActivationActivityProvidesAdapter extends Binding<Class> implements Provider<Class> {
    private Binding<DemoBehavior> demoBehavior;
    private final CommonModule module;

    public ProvideFirstRunActivationActivityProvidesAdapter(CommonModule module) {
      super("@com.amazon.kor.demo.annotations.ForFirstRun()/java.lang.Class", null, true, "com.amazon.kor.demo.di.CommonModule.provideFirstRunActivationActivity()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      demoBehavior = (Binding<DemoBehavior>) linker.requestBinding("com.amazon.kor.demo.behavior.DemoBehavior", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(demoBehavior);
    }

    @Override
    public Class get() {
      // Whichever activity class DemoBehavior reports on the first request is cached for the life
      // of the graph.
      return module.provideFirstRunActivationActivity(demoBehavior.get());
    }
  }

  /**
   * Its value depends only on Family, so any two devices in the same family get the same
   * orientation.
   */
  public static final class ProvidePageflipperOrientationProvidesAdapter extends Binding<Integer> implements Provider<Integer> {
    private Binding<Device.Family> family;
    private final CommonModule module;

    public ProvidePageflipperOrientationProvidesAdapter(CommonModule module) {
      super("@com.amazon.kor.demo.annotations.ForPageflipperOrientation()/java.lang.Integer", null, true, "com.amazon.kor.demo.di.CommonModule.providePageflipperOrientation()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      family = (Binding<Device.Family>) linker.requestBinding("com.amazon.kor.demo.utilities.Device$Family", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(family);
    }

    @Override
    public Integer get() {
      // The module's int is boxed to Integer; for example, the phone family yields the portrait
      // constant.
      return module.providePageflipperOrientation(family.get());
    }
  }

  /**
   * Depends on the Device binding directly, not on Family, because the module picks the fallback
   * drawable per device.
   */
  public static final class ProvidePageflipperFallbackResourceIdProvidesAdapter extends Binding<Integer> implements Provider<Integer> {
    private Binding<Device> device;
    private final CommonModule module;

    public ProvidePageflipperFallbackResourceIdProvidesAdapter(CommonModule module) {
      super("@com.amazon.kor.demo.annotations.ForPageflipperFallback()/java.lang.Integer", null, true, "com.amazon.kor.demo.di.CommonModule.providePageflipperFallbackResourceId()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      device = (Binding<Device>) linker.requestBinding("com.amazon.kor.demo.utilities.Device", CommonModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(device);
    }

    @Override
    public Integer get() {
      // The module's int resource id is boxed to Integer and cached, so the drawable is chosen
      // once per graph.
      return module.providePageflipperFallbackResourceId(device.get());
    }
  }
}
