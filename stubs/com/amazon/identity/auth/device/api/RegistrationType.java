/* Stand-in for the device platform's sign-in API (no registry serves it): the registration kinds. */
package com.amazon.identity.auth.device.api;

public enum RegistrationType {
    WITH_LOGIN_CREDENTIALS
}
