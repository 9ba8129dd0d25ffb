/*
 * Gson reads the two integer flags from "mobilized" and "mobilization_request_status". Both are
 * boxed, so a missing key gives null rather than 0, which is distinct from the unlocked and
 * no-request states.
 */
package com.ixlevio.vehicle1.immoblise.model;

import com.google.gson.annotations.SerializedName;

/**
 * Immobilizer state: mobilized 0 means unlocked; the request status is 0 for none, 1 for a pending
 * unlock and 2 for a pending lock.
 */
public class Data {
    @SerializedName("mobilized")
    private Integer mobilized;
    @SerializedName("mobilization_request_status")
    private Integer mobilizationRequestStatus;

    public Integer getMobilized() {
        return mobilized;
    }

    public void setMobilized(Integer mobilized) {
        this.mobilized = mobilized;
    }

    public Integer getMobilizationRequestStatus() {
        return mobilizationRequestStatus;
    }

    public void setMobilizationRequestStatus(Integer mobilizationRequestStatus) {
        this.mobilizationRequestStatus = mobilizationRequestStatus;
    }
}
