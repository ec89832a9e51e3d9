/* Stand-in for the device platform's settings API (no registry serves it): settings namespaces. */
package com.amazon.dcp.settings;

public enum SettingsNamespace {
    DeviceGlobal
}
