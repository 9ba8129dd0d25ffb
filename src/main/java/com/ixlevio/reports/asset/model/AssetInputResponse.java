/*
 * Gson maps the data array to entries and input_type to type. AssetReportFragment reads only
 * entries and treats null or empty as no data.
 */
package com.ixlevio.reports.asset.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of an asset (fuel or temperature) report: the readings of the requested range.
 */
public class AssetInputResponse {
    @SerializedName("data")
    private List<ReportEntry> entries;
    @SerializedName("input_type")
    private String type;

    public List<ReportEntry> getEntries() {
        return entries;
    }

    public String getType() {
        return type;
    }
}
