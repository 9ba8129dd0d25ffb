/*
 * Gson fills the station list and status from a nearby-places search reply through the annotated
 * names.
 */
package com.ixlevio.fuel.pumps.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of a nearby-places search for fuel stations.
 */
public class NearByStations {

    @SerializedName("results")
    private List<Station> stations;

    @SerializedName("status")
    private String status;

    /**
     * Never null; a reply without results gives an empty list.
     */
    public List<Station> getStations() {
        // Absent results give a new empty list on each call, so items added to that list are not
        // kept.
        return stations != null ? stations : new ArrayList<>();
    }

    public String getStatus() {
        return status;
    }
}
