/*
 * Gson fills the fields from their json keys, and missing keys leave the primitives at 0. The
 * timestamp is in seconds, so AssetReportFragment multiplies it by 1000 before formatting the day.
 */
package com.ixlevio.reports.asset.model;

import com.google.gson.annotations.SerializedName;

/**
 * One reading of an asset report: the time in seconds, the sensor value (for example a
 * temperature) and the fuel level.
 */
public class ReportEntry {
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("value")
    private float value;
    @SerializedName("fuel_value")
    private float fuelValue;

    public long getTimestamp() {
        return timestamp;
    }

    public float getValue() {
        return value;
    }

    public float getFuelValue() {
        return fuelValue;
    }
}
