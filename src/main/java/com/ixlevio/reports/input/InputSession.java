/*
 * Gson model of one input session: start and end times in epoch milliseconds, boxed so that each
 * is null when absent from the JSON.
 */
package com.ixlevio.reports.input;

import com.google.gson.annotations.SerializedName;

public class InputSession {
    @SerializedName("start_time")
    private Long startTime;
    @SerializedName("end_time")
    private Long endTime;

    public Long getEndTime() {
        return endTime;
    }

    public Long getStartTime() {
        return startTime;
    }

}
