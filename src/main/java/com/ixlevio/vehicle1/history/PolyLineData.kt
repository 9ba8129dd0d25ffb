/*
 * A Gson-mapped track point: latitude and longitude arrive as strings, and the optional heading,
 * speed and time feed marker rotation and other consumers.
 */
package com.ixlevio.vehicle1.history

import com.google.gson.annotations.SerializedName

data class PolyLineData(
    @SerializedName("latitude")
    var latitude: String? = null,
    @SerializedName("longitude")
    var longitude: String? = null,
    @SerializedName("orientation")
    var orientation: Float? = null,
    @SerializedName("speed")
    var speed: Double? = null,
    @SerializedName("time")
    var time: Long? = null
) {
    val latitudeValue: String?
        get() = latitude

    val longitudeValue: String?
        get() = longitude
}
