/*
 * Holds values Gson reads from JSON and exposes them read-only. Every field is boxed, so an absent
 * value is null rather than 0 and needs a check before unboxing.
 */
package com.ixlevio.reports.speed;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one day of the speed and distance report.
 */
public class SpeedReportRequestResponse {
    @SerializedName("date")
    private Long date;
    @SerializedName("distance")
    private Double distance;
    @SerializedName("max_speed")
    private Double maxSpeed;
    @SerializedName("avg_speed")
    private Double averageSpeed;

    public Long getDate() {
        return date;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getMaxSpeed() {
        return maxSpeed;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }
}
