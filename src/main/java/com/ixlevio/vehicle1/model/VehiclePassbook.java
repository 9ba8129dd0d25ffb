/*
 * Gson wrapper whose "events" array becomes a list of V5VehiclePassbook; the list is null when the
 * key is absent.
 */
package com.ixlevio.vehicle1.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehiclePassbook {

    @SerializedName("events")
    private List<V5VehiclePassbook> vehiclePassbookEventList;

    public List<V5VehiclePassbook> getVehiclePassbookEventList() {
        return vehiclePassbookEventList;
    }

    public void setVehiclePassbookEventList(List<V5VehiclePassbook> vehiclePassbookEventList) {
        this.vehiclePassbookEventList = vehiclePassbookEventList;
    }

}
