/*
 * One geofence alert parsed by Gson: event time and type, with its nested Location and Polygon.
 */
package com.ixlevio.vehicle1.history.geofencehistorymodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Absent JSON keys leave fields at their null defaults.
 */
data class Alert(
    @SerializedName("event_time")
    @Expose
    var eventTime: Long? = null,
    @SerializedName("event_type")
    @Expose
    var eventType: String? = null,
    @SerializedName("location")
    @Expose
    var geofenceAlertLocation: Location? = null,
    @SerializedName("polygon")
    @Expose
    var polygon: Polygon? = null
)
