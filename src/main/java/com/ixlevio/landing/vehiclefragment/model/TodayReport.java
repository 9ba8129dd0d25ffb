/*
 * Gson model of today's figures. The times are primitive longs, so a missing field reads as 0,
 * just as a missing distance does through its getter. A report therefore cannot tell an absent
 * value from zero.
 */
package com.ixlevio.landing.vehiclefragment.model;

import com.google.gson.annotations.SerializedName;

/**
 * What a vehicle did today: kilometres driven and the running and stopped time in milliseconds.
 */
public class TodayReport {

    @SerializedName("distance")
    private Double distance;
    @SerializedName("running_time")
    private long runningTime;
    @SerializedName("stoppage_time")
    private long stoppageTime;

    /**
     * A missing distance reads as 0.
     */
    public Double getDistance() {
        return distance == null ? 0d : distance;
    }

    public long getRunningTime() {
        return runningTime;
    }

    public long getStoppageTime() {
        return stoppageTime;
    }
}
