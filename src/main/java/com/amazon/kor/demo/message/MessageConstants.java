package com.amazon.kor.demo.message;

/**
 * Holds constants related to the application's messaging scheme
 */
public interface MessageConstants {

    /**
     * Topic to send heartbeat messages
     */
    public static final String HEARTBEAT_TOPIC = "TARDIS.HEARTBEAT";

    /**
     * Field label for heartbeat message type
     */
    public static final String HEARTBEAT_MESSAGE_TYPE = "heartbeat";

    /**
     * Topic to subscribe to for handling content messages
     */
    public static final String CONTENT_TOPIC = "TARDIS.CONTENT";

    /**
     * Intent to broadcast to handle content messages
     */
    public static final String CONTENT_ACTION = "com.amazon.dcp.messaging.topic." + CONTENT_TOPIC;

    /**
     * Field label for device JSON message type
     */
    public static final String MESSAGE_TYPE = "type";

    /**
     * Field label for expected content JSON message type
     */
    public static final String EXPECTED_CONTENT_MESSAGE_TYPE = "expected_content_manifest";

    /**
     * Field label for actual content JSON message type
     */
    public static final String ACTUAL_CONTENT_MESSAGE_TYPE = "actual_content_manifest";

    /**
     * Field label for remove JSON content message type
     */
    public static final String REMOVE_CONTENT_MESSAGE_TYPE = "remove_content";

    /**
     * Field label for change bundle state JSON message type
     */
    public static final String CHANGE_BUNDLE_STATE_CONTENT_MESSAGE_TYPE = "change_bundle_state_message";

    /**
     * Field label for specifying a JSON object containing information related to a bundle
     */
    public static final String BUNDLE_ID = "id";

    /**
     * Field label for specifying a JSON object containing the state of a bundle
     */
    public static final String BUNDLE_STATE = "state";

    /**
     * Field label for specifying a JSON object containing the reason of failure of a bundle
     */
    public static final String BUNDLE_REASON = "reason";

    /**
     * Field label for specifying a JSON object containing a collection of bundles
     */
    public static final String BUNDLES = "bundles";

    /**
     * Device registration message
     */
    public static final String DEMO_DEVICE_REGISTRATION_MESSAGE_TYPE = "demo_device_registration";

    /**
     * Field label for the store number
     */
    public static final String STORE_NUMBER = "store_number";

    /**
     * Field label for the city or town
     */
    public static final String CITY_TOWN = "city_town";

    /**
     * Field label for the state or province
     */
    public static final String STATE_PROVINCE = "state_province";

    /**
     * Field label for the country
     */
    public static final String COUNTRY = "country";

    /**
     * Field label for the first address line
     */
    public static final String ADDRESS_1 = "address_1";

    /**
     * Field label for the second address line
     */
    public static final String ADDRESS_2 = "address_2";

    /**
     * Field label for the third address line
     */
    public static final String ADDRESS_3 = "address_3";

    /**
     * Field label for the post code
     */
    public static final String POST_CODE = "post_code";

    /**
     * Field label for the store name
     */
    public static final String STORE_NAME = "store_name";

    /**
     * Field label for the application version
     */
    public static final String TARDIS_APP_VERSION = "tardis_app_version";

    /**
     * Field Label for specifying a JSON object containing a multiple map with values of locale
     */
    public static final String LOCALE = "locale";

    public static final String STORE_INFO = "store_info";

    public static final String DEVICE_LOCATION = "device_location";

    public static final String REGISTRATION_TOPIC = "TARDIS.REGISTRATION";

    public static final String REGISTRATION_ACTION = "com.amazon.dcp.messaging.topic." + REGISTRATION_TOPIC;

    public static final String REGISTRATION_TYPE = "registration_type";

    public static final String REGISTRATION_TYPE_REGISTER = "register";

    public static final String REGISTRATION_TYPE_DEREGISTER = "deregister";
}
