/*
 * Behaves in two ways depending on whether the intent carries extras. With extras, it builds
 * StoreInfo from the registration form fields and the saved country code, and writes it as JSON to
 * store.json in the app-private "registration" directory without sending anything. Without extras,
 * if MAPAccountManager reports the device is not registered and the network is connected, it reads
 * that file back and sends a registration manifest with the app version, default locale, country
 * code and stored info. The store info must therefore be saved before an extras-free start for the
 * manifest to include it; otherwise that part is null.
 */
package com.amazon.kor.demo.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.kor.demo.message.MessagingHelperWrapper;
import com.amazon.kor.demo.message.registration.RegistrationManifest;
import com.amazon.kor.demo.message.registration.StoreInfo;
import com.amazon.kor.demo.model.DemoSettings;
import com.amazon.kor.demo.utilities.NetworkUtility;
import com.amazon.kor.demo.utilities.VersionUtility;
import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

public class RegistrationService extends IntentService {

    private static final String TAG = "RegistrationService";

    public RegistrationService() {
        super("RegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.i(TAG, "RegistrationService onHandleIntent");
        // Read from DemoSettings under "COUNTRY_KEY" on both paths; it goes into the stored
        // StoreInfo and into the manifest.
        String countryCode = getSavedCountryCode();
        VersionUtility versionUtility = new VersionUtility(this);
        String appVersion = versionUtility.getAppVersion();

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            /*
                save the store info. DON'T SEND MESSAGE JUST YET (the services
                will pick up eventually).
             */
            Log.i(TAG, "RegistrationService from registration page");
            StoreInfo storeInfo = getStoreInfo(bundle, countryCode);
            saveStoreInfo(storeInfo);
        } else {
            MAPAccountManager accountManager = new MAPAccountManager(this);

            // A device that is already registered sends nothing, so starts after registration are
            // no-ops.
            if (!accountManager.isDeviceRegistered()) {
                Log.i(TAG, "Device is not registered");

                if (NetworkUtility.isConnected(this)) {
                    Log.i(TAG, "Device is connected");

                    try {
                        File storeFile = getStoreInfoFile();
                        if (storeFile == null) {
                            Log.w(TAG, "No Store Info");
                        }
                        // getStoreInfoFromFile gives null when the file is missing or unreadable,
                        // so the manifest may carry no store info.
                        RegistrationManifest registrationManifest = new RegistrationManifest(appVersion,
                                Locale.getDefault().toString(),
                                countryCode,
                                getStoreInfoFromFile(storeFile));

                        if (registrationManifest != null) {
                            MessagingHelperWrapper messagingHelperWrapper = new MessagingHelperWrapper(this);
                            messagingHelperWrapper.sendMessage(registrationManifest);
                        }
                    } catch (JsonParseException e) {
                        Log.e(TAG, e.getMessage(), e);
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }
        }
    }

    private void saveStoreInfo(StoreInfo storeInfo) {
        try {
            Gson gson = new Gson();
            // Gson serializes the StoreInfo fields as they were read from the form.
            String storeInfoJson = gson.toJson(storeInfo);
            File storeFile = getStoreInfoFile();

            // FileWriter opens the file for overwrite, so only the most recently saved store info
            // is kept.
            if (!storeFile.exists()) {
                storeFile.createNewFile();
            }

            FileWriter writer = new FileWriter(storeFile);

            writer.write(storeInfoJson);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Each field comes from a fixed extra key; a missing key leaves that field null.
     */
    private StoreInfo getStoreInfo(Bundle bundle, String countryCode) {
        String storeName = bundle.getString("store_name");
        String storeNumber = bundle.getString("store_number");
        String address1 = bundle.getString("postal_address1");
        String address2 = bundle.getString("postal_address2");
        // No extra is read for the third address line, so it is always an empty string.
        String address3 = "";
        String city = bundle.getString("city");
        String stateProvince = bundle.getString("province_state");
        String postalCode = bundle.getString("postal_code");
        String deviceLocation = bundle.getString("device_location");
        StoreInfo storeInfo = new StoreInfo(storeName,
                storeNumber,
                address1,
                address2,
                address3,
                city,
                stateProvince,
                postalCode,
                countryCode,
                deviceLocation);
        return storeInfo;
    }

    private String getSavedCountryCode() {
        return DemoSettings.get(getContentResolver(), "COUNTRY_KEY");
    }

    private File getStoreInfoFile() {
        return getStoreInfoFile(this);
    }

    /**
     * Static so other components can find the same file given any context.
     */
    public static File getStoreInfoFile(Context context) {
        // getDir creates the private directory if it does not exist yet.
        File storeDir = context.getDir("registration", Context.MODE_PRIVATE);
        File storeFile = new File(storeDir, "store.json");
        return storeFile;
    }

    public static StoreInfo getStoreInfoFromFile(File storeFile) throws JsonParseException, IOException {
        StoreInfo storeInfo = null;
        // Returns null instead of throwing when the path is not a readable regular file, while
        // Gson parse errors propagate to the caller.
        if (storeFile.isFile() && storeFile.canRead()) {
            Gson gson = new Gson();
            // The file is read as UTF-8.
            String storeInfoJson = Files.toString(storeFile, Charsets.UTF_8);
            storeInfo = gson.fromJson(storeInfoJson, StoreInfo.class);
        }
        return storeInfo;
    }
}
