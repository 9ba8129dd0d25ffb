/*
 * Holds values Gson fills from JSON and has no setters. Every field is boxed, so a missing key
 * stays null and callers must check before unboxing.
 */
package com.ixlevio.reports.hourly;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one hour of the hourly report; times are epoch milliseconds.
 */
public class HourlyReportRequestResponse {
    @SerializedName("start_time")
    private Long startTime;
    @SerializedName("end_time")
    private Long endTime;
    @SerializedName("distance")
    private Double distance;
    @SerializedName("max_speed")
    private Double maxSpeed;

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getMaxSpeed() {
        return maxSpeed;
    }
}
