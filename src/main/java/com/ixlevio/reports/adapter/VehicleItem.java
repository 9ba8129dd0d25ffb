/*
 * Adds a Gson-mapped vehicle_number to ExpiringData and leaves the item's identity to subclasses
 * through getUniqueId.
 */
package com.ixlevio.reports.adapter;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.cache.ExpiringData;

/**
 * Cached item with the vehicle's display number; subclasses supply the id.
 */
public abstract class VehicleItem extends ExpiringData {
    @SerializedName("vehicle_number")
    private String vehicleNumber;

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public abstract String getUniqueId();
}
