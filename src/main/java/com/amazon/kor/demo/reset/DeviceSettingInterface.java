/*
 * Declares one operation that applies a setting, returning success or throwing.
 */
package com.amazon.kor.demo.reset;

public interface DeviceSettingInterface {
  public boolean apply() throws Exception;
}
