package com.amazon.kor.demo.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.kor.demo.message.registration.StoreInfo;
import com.amazon.kor.demo.model.DemoSettings;
import com.amazon.kor.demo.service.RegistrationService;
import com.google.common.base.Strings;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * This class holds utility methods involved with pmet metrics
 *
 */
public class MetricsUtility {
    public static final String PROGRAM_NAME = "Tardis";
    public static final String TAG = "MetricsUtility";

    private static final String PREFS_NAME ="TardisMetrics";

    private final Context context;
    private MetricsFactory metricsFactory;
    private SharedPreferences savedMetrics;

    public MetricsUtility(Context context) {
        this.context = context;
        this.metricsFactory = null;
        this.savedMetrics = null;
    }

    /**
     * Returns a new MetricEvent for the caller to add metrics onto.
     * @param sourceName Name of capturing class.
     * @return new MetricEvent
     */
    public MetricEvent getNewMetricEvent(String sourceName) {
        return getMetricsFactoryInstance().createMetricEvent(PROGRAM_NAME, sourceName);
    }

    /**
     * Creates a MetricEvent and increments a counter before immediately recording the event.
     * @param sourceName Name of the class you're capturing metrics on.
     * @param counterName Common name of the counter, shared with other attempts for uniform analysis.
     */
    public void addAndRecordCounter(String sourceName, String counterName, double counterValue) {
        MetricEvent metricEvent = getNewMetricEvent(sourceName);

        metricEvent.addCounter(counterName, counterValue);

        recordMetricEvent(metricEvent);
    }

    /**
     * Starts a timer. The start time will be saved off and recorded in stopAndRecordTimer.
     * @param timerName Common name of timer, shared with other attempts for uniformity.
     */
    public void startNewTimer(String timerName) {
        getSavedMetrics().edit().putLong(timerName, Calendar.getInstance().getTimeInMillis()).commit();
    }

    /**
     * Stop a timer and immediately record it as a metric.
     * @param sourceName Name of the class being the timer on.
     * @param timerName Common name of timer, shared with other attempts for uniformity.
     */
    public void stopAndRecordTimer(String sourceName, String timerName) {
        Calendar currentCalendar = Calendar.getInstance();
        long currentTime = currentCalendar.getTimeInMillis();
        Calendar startCalendar = Calendar.getInstance();
        long startTime = getSavedMetrics().getLong(timerName, 0);
        startCalendar.setTimeInMillis(startTime);

        if (startTime == 0) {
            // Timer didn't start
            Log.i(TAG, String.format("Tried to record unstarted timer metric: %s", timerName));
        }
        else if (startCalendar.get(Calendar.DAY_OF_YEAR) < currentCalendar.get(Calendar.DAY_OF_YEAR) ||
                   startCalendar.get(Calendar.YEAR) < currentCalendar.get(Calendar.YEAR)) {
            // Timer is too old, we should assume something went wrong and throw it out.
            Log.i(TAG, String.format("Tried to record stale timer metric: %s", timerName));
        }
        else {
            MetricEvent metricEvent = getNewMetricEvent(sourceName);
            metricEvent.addTimer(timerName, currentTime - startTime);
            recordMetricEvent(metricEvent);
        }
        getSavedMetrics().edit().remove(timerName).commit();
    }

    /**
     * Adds metadata to the event and records it.
     * @param metricEvent Event to record.
     */
    public void recordMetricEvent(MetricEvent metricEvent) {
        addMetadata(metricEvent);
        getMetricsFactoryInstance().record(metricEvent);
    }

    private MetricsFactory getMetricsFactoryInstance()  {
        if(metricsFactory == null) {
            metricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
        }
        return metricsFactory;
    }

    /**
     * Take a MetricEvent and add metadata. This should be called before saving a MetricEvent.
     * @param metricEvent MetricEvent to add the metadata to.
     */
    public void addMetadata(MetricEvent metricEvent) {
        String batteryLevel = "Error";

        // Figure out the current battery level
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Error check level and scale
        if (level != -1 && scale != -1) {
            batteryLevel = String.valueOf((float)level / (float)scale * 100.0f);
        }
        metricEvent.addString("batteryLevel", batteryLevel);

        // Figure out what the current Tardis app version is
        String tardisVersion = (new VersionUtility(context)).getAppVersion();

        // Error check app version
        if(tardisVersion == null) {
            tardisVersion = "ERROR";
        }
        metricEvent.addString("tardisVersion", tardisVersion);
        metricEvent.addString("systemVersion", Build.VERSION.RELEASE);

        // Storage calculation
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = (long)stat.getAvailableBlocks() *(long)stat.getBlockSize();

        metricEvent.addString("freeSpace", Long.toString(bytesAvailable));


        try {
            // Store information - name and id
            File registrationFile = RegistrationService.getStoreInfoFile(context);
            StoreInfo storeInfo = RegistrationService.getStoreInfoFromFile(registrationFile);
            String storeName = "Error";
            String storeNumber = "Empty";

            if (storeInfo != null) {
                if (!Strings.isNullOrEmpty(storeInfo.getStoreName())) {
                    storeName = storeInfo.getStoreName();
                }
                if (!Strings.isNullOrEmpty(storeInfo.getStoreNumber())) {
                    storeNumber = storeInfo.getStoreNumber();
                }
            }
            metricEvent.addString("storeName", storeName);
            metricEvent.addString("storeNumber", storeNumber);
        }
        catch(JsonParseException e) {
            Log.e(TAG, "Error while retrieving store info: ", e);
        }
        catch(IOException e) {
            Log.e(TAG, "Error while retrieving store info: ", e);
        }

        // Country
        String country = DemoSettings.get(context.getContentResolver(), "COUNTRY_KEY");
        metricEvent.addString("country", country);

        // Locale
        metricEvent.addString("locale", Locale.getDefault().toString());
    }

    public SharedPreferences getSavedMetrics() {
        if(savedMetrics == null) {
            savedMetrics = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        return savedMetrics;
    }

    public void setMetricsFactory(MetricsFactory metricsFactory) {
        this.metricsFactory = metricsFactory;
    }

    public void setSavedMetrics(SharedPreferences savedMetrics) {
        this.savedMetrics = savedMetrics;
    }
}
