/*
 * Gson fills the trip fields from JSON. The transient fields are skipped by Gson and hold what the
 * app adds for display, along with the row position that NewMovementRequestAdapter stores on a
 * tap.
 */
package com.ixlevio.reports.movement.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one movement (trip) of a vehicle. The trip timestamps are in milliseconds; the
 * display strings and the list position are filled in by the app.
 */
public class MovementRequestResponse {
    /**
     * Primitive, so a missing trip_start_ts or trip_end_ts reads as 0.
     */
    @SerializedName("trip_start_ts")
    private long tripStartTs;
    @SerializedName("trip_end_ts")
    private long tripEndTs;
    /**
     * Boxed: null when the key is absent, which the movement row shows as a blank distance.
     */
    @SerializedName("distance")
    private Double distance;
    @SerializedName("start_address")
    private String startAddress;
    @SerializedName("end_address")
    private String endAddress;

    /**
     * Being transient keeps these out of Gson, so the strings stay null and position stays 0 until
     * the app sets them.
     */
    private transient String startTime;
    private transient String endTime;
    private transient String duration;
    /**
     * Set to the row's adapter position when the row is tapped.
     */
    private transient int position;

    public long getTripStartTs() {
        return tripStartTs;
    }

    public void setTripStartTs(long tripStartTs) {
        this.tripStartTs = tripStartTs;
    }

    public long getTripEndTs() {
        return tripEndTs;
    }

    public void setTripEndTs(long tripEndTs) {
        this.tripEndTs = tripEndTs;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
