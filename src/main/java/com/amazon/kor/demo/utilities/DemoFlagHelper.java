package com.amazon.kor.demo.utilities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.Settings;

import com.amazon.kor.demo.provider.dao.DemoSettingsDao;

import javax.inject.Inject;

/**
 * Helper method for the demo flag related work 
 * 1. Set isDemo changes. 
 * 2. Set isDemoIdle state.
 */
public class DemoFlagHelper {
    
    public static final String DEMO_IDLE_FLAG_NAME = "isDemoIdle";
    public static final String DEMO_IDLE_FLAG_VALUE_ON = "1";
    public static final String DEMO_IDLE_FLAG_VALUE_OFF = "0";
    
    /**
     * Settings for demo mode.
     */
    public static final Uri ISDEMO_URI = Settings.Secure.getUriFor("retail_demo_mode");
    public static final Uri DEMO_ACKNOWLEDGED_URI = Settings.Secure.getUriFor("retail_demo_acknowledged");
    public static final Uri OUT_OF_BOX_AUDIT_URI = Settings.Secure.getUriFor("retail_demo_out_of_box_audit");
    public static final ContentValues ENTER_DEMO_VALUES;
    public static final ContentValues EXIT_DEMO_VALUES;
    static {
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", "1");
        ENTER_DEMO_VALUES = new ContentValues(contentValues);
        contentValues = new ContentValues();
        contentValues.put("value", "0");
        EXIT_DEMO_VALUES = new ContentValues(contentValues);
    }
    
    private ContentResolver resolver;
    
    @Inject
    public DemoFlagHelper(ContentResolver resolver) {
        this.resolver = resolver;
    }
    
    /***
     * Sets the isDemo flag value.
     * @param isDemo True - Turn ON demo mode. False - turn OFF demo mode.
     */
    public void setDemoStatus(boolean isDemo) {
        if(isDemo) {
            resolver.update(ISDEMO_URI, ENTER_DEMO_VALUES, null, null);
        } else {
            resolver.update(ISDEMO_URI, EXIT_DEMO_VALUES, null, null);
        }
    }
    
    /***
     * Sets whether the demo has been acknowledged for ship mode.
     */
    public void setDemoAcknowledged(boolean acknowledged) {
        resolver.update(DEMO_ACKNOWLEDGED_URI, acknowledged ? ENTER_DEMO_VALUES : EXIT_DEMO_VALUES, null, null);
    }

    /***
     * Sets whether the device was left in the out-of-box audit.
     */
    public void setOutOfBoxAudit(boolean audit) {
        resolver.update(OUT_OF_BOX_AUDIT_URI, audit ? ENTER_DEMO_VALUES : EXIT_DEMO_VALUES, null, null);
    }

    /***
     * Turns On/Off the isDemoIdle demo flag.
     * @param setIdleFlag - True to set it to ON or False to set it to OFF.
     * @return 1 if setIdleFlag was true else 0 if set False.
     */
    public String setDemoIdleStatus(boolean setIdleFlag) {
        String currentFlagValue = DEMO_IDLE_FLAG_VALUE_ON;

        if(setIdleFlag) {
            DemoSettingsDao.put(resolver, DEMO_IDLE_FLAG_NAME, DEMO_IDLE_FLAG_VALUE_ON);
            currentFlagValue = DEMO_IDLE_FLAG_VALUE_ON;

        } else {
            DemoSettingsDao.put(resolver, DEMO_IDLE_FLAG_NAME, DEMO_IDLE_FLAG_VALUE_OFF);
            currentFlagValue = DEMO_IDLE_FLAG_VALUE_OFF;
        }
        
        return currentFlagValue;
    }


}
