package com.ixlevio.reports.input;

import com.google.gson.u.c;

/**
 * Gson model for one session; times are boxed and may be null if absent from the JSON.
 */
public class InputSession {
    @c("start_time")
    private Long startTime;
    @c("end_time")
    private Long endTime;

    public Long getEndTime() {
        return endTime;
    }

    public Long getStartTime() {
        return startTime;
    }

}
