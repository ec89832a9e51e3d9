/*
 * Turns a text description of a setting into a reflective method call, usually on an Android
 * system service, and runs it. The constructor fetches each system service once from the Context
 * and keeps it in a protected field. Descriptions can refer to those fields by name with the
 * #{name} syntax, either as an argument or as the receiver of the call. applySetting drives the
 * flow: realizeSetting parses the parallel type and value lists, loads classes through loadClass,
 * resolves a public method and wraps it all in a DeviceSetting, whose apply performs the
 * invocation. Any exception on the way is logged and reported as false rather than thrown.
 */
package com.amazon.kor.demo.reset;

import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.net.ConnectivityManager;
import android.net.nsd.NsdManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.nfc.NfcManager;
import android.os.DropBoxManager;
import android.os.PowerManager;
import android.os.UserManager;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.view.textservice.TextServicesManager;

import com.amazon.kor.demo.model.DeviceSettingMetadata;
import com.amazon.kor.demo.utilities.StringsUtility;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterators;
import com.google.common.primitives.Primitives;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceSettingsExecutor implements DeviceSettingsExecutorInterface {

  private static final String TAG = "DeviceSettingsExecutor";

  /*
   * The following are managers used to invoke reset methods.
   */
  protected AccessibilityManager accessibilityManager;
  protected AccountManager accountManager;
  protected ActivityManager activityManager;
  protected AlarmManager alarmManager;
  protected AudioManager audioManager;
  protected ConnectivityManager connectivityManager;
  protected ContentResolver contentResolver;
  protected Context context;
  protected DevicePolicyManager devicePolicyManager;
  protected DisplayManager displayManager;
  protected DownloadManager downloadManager;
  protected DropBoxManager dropBoxManager;
  protected InputManager inputManager;
  protected InputMethodManager inputMethodManager;
  protected LayoutInflater layoutInflater;
  protected LocationManager locationManager;
  protected MediaRouter mediaRouter;
  protected NfcManager nfcManager;
  protected NotificationManager notificationManager;
  protected NsdManager nsdManager;
  protected PowerManager powerManager;
  protected SearchManager searchManager;
  protected SensorManager sensorManager;
  protected StorageManager storageManager;
  protected TelephonyManager telephonyManager;
  protected TextServicesManager textServicesManager;
  protected UiModeManager uiModeManager;
  protected UsbManager usbManager;
  protected UserManager userManager;
  protected Vibrator vibrator;
  protected WifiManager wifiManager;
  protected WifiP2pManager wifiP2pManager;
  protected WindowManager windowManager;

  /**
   * Every service is looked up eagerly here. getSystemService returns null for a service the
   * device doesn't provide, so a description naming such a field passes null as the argument or
   * receiver.
   */
  public DeviceSettingsExecutor(Context context) {
    this.context = context;
    contentResolver = context.getContentResolver();

    accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
    activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    dropBoxManager = (DropBoxManager) context.getSystemService(Context.DROPBOX_SERVICE);
    inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
    inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
    nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    textServicesManager = (TextServicesManager) context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
    uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
    usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    wifiP2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  /**
   * Build an {@link DeviceSetting} from a {@link DeviceSettingMetadata} description.
   * @param setting the {@link DeviceSettingMetadata} describing the device setting.
   * @return the DeviceSetting implied by the setting.
   * @throws ClassNotFoundException
   * @throws NoSuchMethodException
   * @throws IllegalArgumentException
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   * @throws NoSuchFieldException
   * @throws InstantiationException
   */
  private DeviceSettingInterface realizeSetting(DeviceSettingMetadata setting) throws ClassNotFoundException,
      NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException,
      NoSuchFieldException, InstantiationException {
    // Matches a value of the form #{name} and captures name, so #{audioManager} refers to the
    // audioManager field. Only the start is anchored, and find() ignores any text after the final
    // closing brace.
    Pattern classVariablePattern = Pattern.compile("^#\\{(.*)\\}");
    // Types and values are parallel lists, and the value at position i is converted to the type at
    // position i. For example, types "int,java.lang.String" with values "3,abc" give the arguments
    // 3 and "abc".
    String[] parameterTypes = StringsUtility.split(setting.getParameterTypes(),',');
    String[] parameterValues = StringsUtility.split(setting.getParameterValues(),',');
    List<Class<?>> parameterTypeList;
    List<Object> parameterValueList;

    // A mismatch is rejected before any class is loaded, and applySetting catches this exception
    // like any other failure.
    if(parameterTypes.length != parameterValues.length) {
      throw new IllegalArgumentException("Number of argument types does not match number of arguments.");
    }
    parameterTypeList = new LinkedList<Class<?>>();
    parameterValueList = new LinkedList<Object>();

    // Parse and Interpret parameters.
    for(int index = 0; index < parameterTypes.length; index++) {
      // A primitive name such as int resolves to int.class, so getMethod later matches primitive
      // parameters exactly rather than their wrapper types.
      Class<?> type = loadClass(parameterTypes[index]);
      Object o;
      // Interpret/Replace class variables.
      Matcher variableMatcher = classVariablePattern.matcher(parameterValues[index]);
      if(variableMatcher.find()) {
        // Only fields declared on DeviceSettingsExecutor itself are found, so #{wifiManager}
        // yields that field's current value, and an unknown name throws NoSuchFieldException. A
        // null field value passes through the cast unchanged.
        Field variableField = DeviceSettingsExecutor.class.getDeclaredField(variableMatcher.group(1));
        o = type.cast(variableField.get(this));
      }
      /*
       *  Otherwise, assume constant. This assumes that the class has a String
       *  constructor available for parameter reification/deserialization.
       */
      else {
        // Character has no String constructor, so a char is taken from the first character of the
        // value: "xyz" gives 'x', and an empty value throws StringIndexOutOfBoundsException.
        if(type.equals(char.class)) {
          o = parameterValues[index].charAt(0);
        }
        else if(type.isPrimitive()) {
          // Other primitives go through their wrapper's String constructor: for int, Integer("3")
          // gives 3, which invoke later unboxes. Malformed text such as "abc" throws inside the
          // constructor and surfaces as InvocationTargetException. Boolean accepts any text and
          // treats everything but "true" (ignoring case) as false.
          Class<?> wrapped = Primitives.wrap(type);
          Constructor<?> constructor = wrapped.getConstructor(String.class);
          o = constructor.newInstance(parameterValues[index]);
        }
        else {
          // Any other type must have a public constructor taking one String, as java.lang.String
          // does. Otherwise getConstructor throws NoSuchMethodException.
          Constructor<?> constructor = type.getConstructor(String.class);
          o = constructor.newInstance(parameterValues[index]);
        }
      }

      parameterTypeList.add(type);
      parameterValueList.add(o);
    }

    // Both arrays keep the list order, so each type stays aligned with its value for getMethod and
    // invoke.
    Class<?>[] parameterTypeArray = parameterTypeList.toArray(new Class<?>[0]);
    Object[] parameterValueArray = parameterValueList.toArray(new Object[0]);

    // Retrieve the relevant method from the method and class name.
    Class<?> applicationClass = loadClass(setting.getClassType());
    // getMethod finds only public methods, inherited ones included, whose parameter types equal
    // the loaded classes exactly. Naming a subclass type does not match a method declared with its
    // superclass or interface.
    Method applicationMethod = applicationClass.getMethod(setting.getMethodName(), parameterTypeArray);

    // Interpret the proxy object (if any).
    Object proxyObject = null;
    // With no proxy object, or text not of the #{name} form, the receiver stays null. A null
    // receiver works only for a static method; an instance method then throws NullPointerException
    // on invoke, which applySetting logs.
    if(!Strings.isNullOrEmpty(setting.getProxyObject())) {
      Matcher variableMatcher = classVariablePattern.matcher(setting.getProxyObject());
      if(variableMatcher.find()) {
        Field variableField = DeviceSettingsExecutor.class.getDeclaredField(variableMatcher.group(1));
        proxyObject = variableField.get(this);
      }
    }

    // No call happens yet; the DeviceSetting only holds the resolved method, receiver and
    // arguments until apply runs.
    return new DeviceSetting(applicationMethod, proxyObject, parameterValueArray);
  }

  /**
   * A DeviceSetting binds up a method and reified method parameters and allows a
   * setting description to be stored as an independent value.
   *
   */
  public class DeviceSetting implements DeviceSettingInterface{
    private Method applicationMethod;
    /**
     * Null when the target method is static.
     */
    private Object applicationMethodReceiver;
    private Object[] applicationMethodArguments;

    public DeviceSetting(Method applicationMethod, Object methodReceiverObject, Object[] methodArguments) {
      this.applicationMethod = applicationMethod;
      this.applicationMethodReceiver = methodReceiverObject;
      this.applicationMethodArguments = methodArguments;
    }

    @Override
    public boolean apply() throws Exception {
      // The invoked method's return value is discarded, so apply returns true whenever the call
      // doesn't throw. An exception from the target arrives wrapped in InvocationTargetException.
      applicationMethod.invoke(applicationMethodReceiver, applicationMethodArguments);
      return true;
    }
  }

  /**
   * Apply the given device setting and log failure.
   * @param setting the metadata describing the given setting.
   * @return true, if the setting succeeded, false, otherwise.
   */
  @Override
  public boolean applySetting(DeviceSettingMetadata setting) {
    // Starts true, and the &= below keeps it true only if apply also returns true.
    boolean success = true;
    try {
      DeviceSettingInterface deviceSetting = realizeSetting(setting);
      success &= deviceSetting.apply();
    }
    catch(Exception e) {
      // Any exception from parsing, reflective lookup or the invoked method ends here, so callers
      // get false instead of an exception. The log shows the setting's toString and the exception
      // text.
      Log.e(TAG, String.format(
          "Caught exceptions while attempting to apply setting.\nSetting=  %s\nException= %s",setting,e.toString()));
      success = false;
    }
    return success;
  }

  /**
   * Load a class from a Primitive type name or from the general system.
   * @param typeName the given type name.
   * @return the loaded class.
   * @throws ClassNotFoundException if no class with the given name is found.
   */
  private static Class<?> loadClass(final String typeName) throws ClassNotFoundException {
    // Compares Class.getName with the requested text, so "int" matches int.class while
    // "java.lang.Integer" matches no primitive and falls through to Class.forName.
    Predicate<Class<?>> matchClassName = new Predicate<Class<?>>() {
      @Override
      public boolean apply(Class<?> primitiveType) {
        return primitiveType.getName().equals(typeName);
      }
    };
    // Search the possible primitive types first.
    Class<?> classType = Iterators.find(Primitives.allPrimitiveTypes().iterator(), matchClassName, null);

    // A non-primitive name must be a fully qualified binary name, such as
    // android.media.AudioManager; an unknown name throws ClassNotFoundException.
    return (classType != null)?classType:Class.forName(typeName);
  }
}
