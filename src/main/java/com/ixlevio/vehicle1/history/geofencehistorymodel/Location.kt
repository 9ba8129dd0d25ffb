/*
 * Gson model of a point with latitude, longitude and address; Alert uses it for the event position
 * and Polygon for its coordinates.
 */
package com.ixlevio.vehicle1.history.geofencehistorymodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Location
    (
    @SerializedName("lat")
    @Expose
    var geofenceHistorylat: Double? = null,
    @SerializedName("long")
    @Expose
    var geofenceHistorylong: Double? = null,
    @SerializedName("address")
    @Expose
    var geofenceHistoryaddress: String? = null
)
