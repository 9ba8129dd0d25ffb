/*
 * Gson-mapped vehicle section of the initial data: a count read from expired_vehicles_count and a
 * list read from active_vehicles, with plain getters and setters.
 */
package com.ixlevio.initlializer.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import java.util.List;

public class VehicleSuperModel {

    /**
     * Because this is an int, a missing key leaves it at 0 rather than null.
     */
    @SerializedName("expired_vehicles_count")
    private int expiredVehiclesCount;

    @SerializedName("active_vehicles")
    private List<Vehicle> vehicleList;

    public int getExpiredVehiclesCount() {
        return expiredVehiclesCount;
    }

    public List<Vehicle> getVehicleList() {
        return vehicleList;
    }

    public void setExpiredVehiclesCount(int expiredVehiclesCount) {
        this.expiredVehiclesCount = expiredVehiclesCount;
    }

    public void setVehicleList(List<Vehicle> vehicleList) {
        this.vehicleList = vehicleList;
    }
}
