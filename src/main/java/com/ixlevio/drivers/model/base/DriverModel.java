/*
 * Holds one driver as Gson reads it from JSON and lets it travel in intents and bundles as a
 * Parcelable. The parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.ixlevio.drivers.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.cache.ExpiringData;

/**
 * A driver as the server sends it; kept by DriverDataManager under its id.
 */
public class DriverModel extends ExpiringData implements Parcelable {

    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("driver_country_code")
    private String driverCountryCode;

    @SerializedName("guarantor_name")
    private String guarantorName;

    @SerializedName("guarantor_phone_number")
    private String guarantorPhoneNumebr;

    @SerializedName("guarantor_country_code")
    private String guarantorCountryCode;

    /**
     * The JSON key assigned_to holds the vehicle id; null when the reply lacks it.
     */
    @SerializedName("assigned_to")
    private Long vehicleId;

    public DriverModel() {
    }

    protected DriverModel(Parcel in) {
        // readValue pairs with writeValue, which writes a type marker, so a null Long survives; a
        // read out of order here would shift every later field.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        phoneNumber = in.readString();
        driverCountryCode = in.readString();
        guarantorName = in.readString();
        guarantorPhoneNumebr = in.readString();
        guarantorCountryCode = in.readString();
        vehicleId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(driverCountryCode);
        dest.writeString(guarantorName);
        dest.writeString(guarantorPhoneNumebr);
        dest.writeString(guarantorCountryCode);
        dest.writeValue(vehicleId);
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Used by Android to rebuild instances and arrays from a parcel.
     */
    public static final Creator<DriverModel> CREATOR = new Creator<DriverModel>() {
        @Override
        public DriverModel createFromParcel(Parcel in) {
            return new DriverModel(in);
        }

        @Override
        public DriverModel[] newArray(int size) {
            return new DriverModel[size];
        }
    };

    public String getUniqueId() {
        // String.valueOf turns a null id into "null", so callers parsing the result as a number
        // need an id.
        return String.valueOf(id);
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDriverCountryCode() {
        return driverCountryCode;
    }

    public String getGuarantorName() {
        return guarantorName;
    }

    public String getGuarantorPhoneNumebr() {
        return guarantorPhoneNumebr;
    }

    public String getGuarantorCountryCode() {
        return guarantorCountryCode;
    }

    public Long getVehicleId() {
        return vehicleId;
    }
}
