/*
 * Gson response for geofence creation: the JSON "polygon" object is read into a Geofence, next to
 * a success flag.
 */
package com.ixlevio.user.geofence.model

import com.google.gson.annotations.SerializedName

class CreateGeofenceRes {

    @SerializedName("polygon")
    var geofence: Geofence? = null


    @SerializedName("success")
    var success: Boolean? = false

}
