/*
 * Holds read-only values Gson fills from JSON for one position report. Every field is boxed, so
 * absent keys give null.
 */
package com.ixlevio.tracking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the live track point of one vehicle.
 */
public class VehicleTrackInfo {
    /**
     * Read from the JSON key id.
     */
    @SerializedName("id")
    private Long vehicleId;
    @SerializedName("lat")
    private Double latitude;
    @SerializedName("lng")
    private Double longitude;
    @SerializedName("speed")
    private Double speed;
    /**
     * Float, while the coordinates and speed are Double.
     */
    @SerializedName("direction")
    private Float direction;
    @SerializedName("timestamp")
    private Long timestamp;

    public Long getVehicleId() {
        return vehicleId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getSpeed() {
        return speed;
    }

    public Float getDirection() {
        return direction;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
