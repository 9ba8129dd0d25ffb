/*
 * Gson model of the geofence an Alert refers to: name, lat, long, radius and a list of Location
 * coordinates.
 */
package com.ixlevio.vehicle1.history.geofencehistorymodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Here lat and long are strings, unlike the doubles in Location, so they need parsing before
 * numeric use.
 */
data class Polygon(
    @SerializedName("name")
    @Expose
    var geofenceHistoryname: String? = null,
    @SerializedName("lat")
    @Expose
    var geofenceHistorylat: String? = null,
    @SerializedName("long")
    @Expose
    var geofenceHistorylong: String? = null,
    @SerializedName("radius")
    @Expose
    var geofenceHistoryradius: Double? = null,
    @SerializedName("coordinates")
    @Expose
    var coordinates: List<Location>? = null
)
