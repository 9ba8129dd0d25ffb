/*
 * Read-only Gson model: url and validUpto are filled from the JSON, stay null when their keys are
 * absent, and have no setters.
 */
package com.ixlevio.vehicle1.sharelocation.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a temporary tracking link; valid_upto is in seconds.
 */
public class ShareLocationResponse {
    @SerializedName("url")
    private String url;
    @SerializedName("valid_upto")
    private Long validUpto;

    public String getUrl() {
        return url;
    }

    public Long getValidUpto() {
        return validUpto;
    }
}
