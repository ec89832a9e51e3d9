package com.amazon.kor.demo.reset;

import com.amazon.kor.demo.model.DeviceSettingMetadata;

public interface DeviceSettingsExecutorInterface {
  /**
   * Apply the given device setting.
   * @param setting the metadata describing the given setting.
   * @return true, if the setting succeeded, false, otherwise.
   */
  public boolean applySetting(DeviceSettingMetadata setting);
}
