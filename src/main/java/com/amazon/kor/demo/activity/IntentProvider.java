package com.amazon.kor.demo.activity;

import android.content.Intent;

import com.amazon.kor.demo.PairedArrayLists;
import com.amazon.kor.demo.configuration.ConfigurationProvider;

import javax.inject.Inject;

/**
 * Provides intents for Start Settings, WiFi Settings and reset of the
 * Shop by Interest Carousel CMS configuration settings
 */
public abstract class IntentProvider {
    /**
     * These three strings are the contract with the receiver of the reset intent, so it must use
     * the same action and extra keys or the reset is ignored.
     */
    public static final String CMS_KEY_TYPE_LIST = "com.amazon.kor.demo.carousel.item_types";
    public static final String CMS_KEY_PACKAGE_LIST = "com.amazon.kor.demo.carousel.producer_keys";
    public static final String CMS_INTENT_ACTION = "com.amazon.kor.demo.CMS_RESET";
    public static final String SHIP_MODE_INTENT_ACTION = "com.amazon.kindle.otter.shipmode";
    /**
     * Field injection means this is null until injectMembers runs, so getCMSResetIntent needs an
     * injected instance, not one built with plain new.
     */
    @Inject
    ConfigurationProvider configurationProvider;

    /**
     * Returns an intent object to take the user to the locale settings activity.
     * Specific implementation depend upon the hardware of the hosting device, so
     * this returns an intent for either a tablet or a phone, depending upon the
     * implemenation created.
     * @return an Intent object configured to take the user to the locale settings
     */
    abstract public Intent getLocaleSettingsIntent();

    /**
     * Returns an intent object to take the user to the wifi settings activity. Specific
     * implementation depend upon the hardware of the hosting device, so this returns
     * an intent for either a tablet or a phone, depending upon the implemenation created.
     * @return an Intent object configured to take the user to the settings target (either
     *         tablet or phone)
     */
    abstract public Intent getWifiSettingsIntent();

    /**
     * Returns a reset intent whose sole purpose is to reset the Shop By Interest Carousel
     * capabilities back to their original default settings.
     * @return an intent object with the payload of the carousel defaults.
     */
    public Intent getCMSResetIntent() {
        // getCarouselOrdering() returns a PairArrayLists object.  The first element
        // in the pair is the list of types to be used on the carousel, in the order
        // to be displayed.  The second element is the matching list of producer
        // keys for those types.

        PairedArrayLists<String, String> pairedArrayLists
            = configurationProvider.getCarouselOrdering();

        // Both lists travel in one intent so the receiver can pair them by index: entry i of the
        // type list goes with entry i of the producer key list.
        return new Intent(CMS_INTENT_ACTION)
                .putStringArrayListExtra(CMS_KEY_TYPE_LIST, pairedArrayLists.getFirst())
                .putStringArrayListExtra(CMS_KEY_PACKAGE_LIST, pairedArrayLists.getSecond());
    }

    /**
     * Returns the broadcast that puts the device into ship mode.
     * @return the ship mode broadcast, in the default category
     */
    public Intent getShipModeIntent() {
        return new Intent(SHIP_MODE_INTENT_ACTION).addCategory(Intent.CATEGORY_DEFAULT);
    }
}
