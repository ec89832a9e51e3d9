package com.amazon.kor.demo.utilities;

import android.content.Context;

import com.amazon.kor.demo.model.DeviceSettingMetadata;
import com.amazon.kor.demo.provider.dao.ResetSettingsDao;
import com.amazon.kor.demo.reset.DeviceSettingsExecutor;

import java.util.Collection;

/**
 * Helper class to Reset the Settings
 */
public class ResetSettingsHelper {
    /**
     * Reset the settings on given Context
     * @param context context used to read and apply the reset settings
     * @return true if every setting was applied successfully
     */
    public boolean resetSettings(Context context) {

        boolean success = true;
        DeviceSettingsExecutor deviceSettingsExecutor = new DeviceSettingsExecutor(context);
        ResetSettingsDao resetSettingsDao = new ResetSettingsDao(context.getContentResolver());

        Collection<DeviceSettingMetadata> deviceSettingsMetadata = resetSettingsDao.getResetSettings();
        for (DeviceSettingMetadata deviceSettingMetadata : deviceSettingsMetadata) {
            success &= deviceSettingsExecutor.applySetting(deviceSettingMetadata);
        }

        return success;
    }
}
