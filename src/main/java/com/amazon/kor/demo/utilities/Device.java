package com.amazon.kor.demo.utilities;

/**
 * The devices the demo knows, told apart by the device's name, each with its family.
 */
public enum Device {
    soho(Family.tablet),
    ariel(Family.tablet),
    thor(Family.tablet),
    saturn(Family.tablet),
    apollo(Family.tablet),
    /** Any other device. The demo runs on tablets, so it is one. */
    unknown(Family.tablet);

    public enum Family {
        tablet,
        phone
    }

    private final Family family;

    Device(Family family) {
        this.family = family;
    }

    public Family getFamily() {
        return family;
    }

    /**
     * @return the device this app runs on, from the device's name
     */
    public static Device getInstance() {
        for (Device device : values()) {
            if (device.name().equals(amazon.os.Build.DEVICE)) {
                return device;
            }
        }
        return unknown;
    }
}
