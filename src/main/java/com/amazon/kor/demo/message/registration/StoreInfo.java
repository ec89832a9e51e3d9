/*
 * Immutable holder for a store's name and number, three address lines, city, state or province,
 * post code, country code and device location, embedded in RegistrationManifest. All ten fields
 * are marked @Expose and set once through the constructor. The getters are plain and nothing is
 * validated, so any field may be null.
 */
package com.amazon.kor.demo.message.registration;

import com.google.gson.annotations.Expose;

public class StoreInfo {
    @Expose
    private final String storeName;
    @Expose
    private final String storeNumber;
    @Expose
    private final String address1;
    @Expose
    private final String address2;
    @Expose
    private final String address3;
    @Expose
    private final String cityTown;
    @Expose
    private final String stateProvince;
    @Expose
    private final String postCode;
    @Expose
    private final String countryCode;
    @Expose
    private final String deviceLocation;

    /**
     * The parameters are all Strings in the same order as the fields, so swapping two of them, for
     * example address2 and address3, still compiles and quietly stores the values in the wrong
     * fields.
     */
    public StoreInfo(String storeName, String storeNumber, String address1, String address2, String address3,
                     String cityTown, String stateProvince, String postCode, String countryCode, String deviceLocation){
        this.storeName = storeName;
        this.storeNumber = storeNumber;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.cityTown = cityTown;
        this.stateProvince = stateProvince;
        this.postCode = postCode;
        this.countryCode = countryCode;
        this.deviceLocation = deviceLocation;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getCityTown() {
        return cityTown;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceLocation() {
        return deviceLocation;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getStateProvince() {
        return stateProvince;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreNumber() {
        return storeNumber;
    }
}
