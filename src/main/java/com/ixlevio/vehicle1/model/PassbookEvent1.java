/*
 * Gson model of one passbook event, holding its position, type code, times and a nested meta
 * object.
 */
package com.ixlevio.vehicle1.model;

import com.google.gson.annotations.SerializedName;

public class PassbookEvent1 {

    /**
     * Codes compared against type, which is read from the JSON "type" key.
     */
    public static final int TYPE_STOPPAGE_ALERT = 0;
    public static final int TYPE_GEOFENCE_ALERT = 1;
    public static final int TYPE_OVERSPEED_ALERT = 2;
    public static final int TYPE_DEVICE_UNPLUGGED_ALERT = 3;
    public static final int TYPE_CARD_EXPENSE = 4;
    public static final int TYPE_DOOR = 5;

    /**
     * Two transaction codes, CREDIT 0 and DEBIT 1.
     */
    public static final int CREDIT = 0;
    public static final int DEBIT = 1;


    /**
     * Latitude and longitude are boxed, so they stay null when absent from the JSON.
     */
    @SerializedName("lat")
    private Double latitude;

    @SerializedName("long")
    private Double longitude;

    @SerializedName("meta")
    private VehiclePassbookMeta vehiclePassbookMeta;

    /**
     * Gson skips transient fields, so description is never read from or written to JSON and is set
     * only through setDescription.
     */
    private transient String description;

    /**
     * A missing "type" key leaves 0, which is the same value as TYPE_STOPPAGE_ALERT.
     */
    @SerializedName("type")
    private int type;

    /**
     * Primitive, so an absent "event_ts" reads as 0, while the start and end times below stay
     * null.
     */
    @SerializedName("event_ts")
    private long eventTime;

    @SerializedName("event_start_time")
    private Long eventStartTs;

    @SerializedName("event_end_time")
    private Long eventEndTs;

    public Long getEventStartTs() {
        return eventStartTs;
    }

    public Long getEventEndTs() {
        return eventEndTs;
    }


    public void setEventStartTs(Long eventStartTs) {
        this.eventStartTs = eventStartTs;
    }

    public void setEventEndTs(Long eventEndTs) {
        this.eventEndTs = eventEndTs;
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public VehiclePassbookMeta getVehiclePassbookMeta() {
        return vehiclePassbookMeta;
    }

    public void setVehiclePassbookMeta(VehiclePassbookMeta vehiclePassbookMeta) {
        this.vehiclePassbookMeta = vehiclePassbookMeta;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

}
