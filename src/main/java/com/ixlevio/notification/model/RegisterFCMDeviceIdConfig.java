/*
 * Write-only request body: callers fill in the device details through setters, and Gson writes the
 * fields as JSON under their SerializedName keys. The class has no getters, so its own code offers
 * no way to read the values back.
 */
package com.ixlevio.notification.model;

import com.google.gson.annotations.SerializedName;

/**
 * Device registration body for push messages; the location and network type may be null.
 */
public class RegisterFCMDeviceIdConfig {

    /**
     * Serialized as "android_version". The Java field name never reaches the JSON, so renaming the
     * field changes nothing in the request, but changing the key does.
     */
    @SerializedName("android_version")
    private String androidVersion;

    /**
     * The push token, sent under "device_token".
     */
    @SerializedName("device_token")
    private String deviceToken;

    @SerializedName("mac_address")
    private String macAddress;

    @SerializedName("os_version")
    private String osVersion;

    @SerializedName("brand")
    private String brand;

    @SerializedName("product")
    private String product;

    @SerializedName("model")
    private String model;

    @SerializedName("screen_size")
    private String screenSize;

    @SerializedName("manufacturer")
    private String manufacturer;

    /**
     * A plain String, so the caller decides how the location is formatted. With Gson's default
     * settings a null field is left out of the JSON rather than sent as null.
     */
    @SerializedName("location")
    private String location;

    @SerializedName("network_provider")
    private String networkProvider;

    @SerializedName("network_type")
    private String networkType;

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNetworkProvider(String networkProvider) {
        this.networkProvider = networkProvider;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
}
