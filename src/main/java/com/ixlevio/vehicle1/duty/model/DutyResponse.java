/*
 * Gson fills the three fields from the "success", "message" and "active_duty" keys, and callers
 * can only read them. A missing success key leaves getSuccess null rather than false.
 */
package com.ixlevio.vehicle1.duty.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply to assigning or ending a duty; company is null once a duty has ended.
 */
public class DutyResponse {
    @SerializedName("success")
    private Boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("active_duty")
    private Company activeDuty;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Company getActiveDuty() {
        return activeDuty;
    }
}
