/*
 * Holds read-only values Gson fills from JSON. All fields are boxed, so a stoppage sent without
 * lat or lng has null coordinates, which must be checked before placing it on a map.
 */
package com.ixlevio.reports.stoppage;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one stoppage of the stoppage report; times are epoch milliseconds.
 */
public class StoppageReportRequestResponse {
    @SerializedName("start_time")
    private Long startTime;
    @SerializedName("end_time")
    private Long endTime;
    @SerializedName("address")
    private String address;
    @SerializedName("lat")
    private Double latitude;
    @SerializedName("lng")
    private Double longitude;

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
