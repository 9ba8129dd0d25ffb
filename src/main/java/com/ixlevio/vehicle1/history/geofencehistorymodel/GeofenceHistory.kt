/*
 * Top-level Gson model of the geofence history response: a success flag plus a list of Alert
 * entries.
 */
package com.ixlevio.vehicle1.history.geofencehistorymodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GeofenceHistory(

    @SerializedName("success")
    @Expose
    var geofenceHistorySuccess: Boolean? = null,
    @SerializedName("alerts")
    @Expose
    var alerts: List<com.ixlevio.vehicle1.history.geofencehistorymodel.Alert>? = null
)
