/*
 * Gson model for one vehicle from the asset locator API, with coordinates kept as strings and
 * parsed into a LatLng on demand.
 */
package com.ixlevio.assetlocator.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class VehicleLocation {
    @SerializedName("id")
    var vehicleId: Long? = 0
    @SerializedName("long")
    var long: String? = null
    @SerializedName("lat")
    var lat: String? = null
    @SerializedName("time")
    var time: Int? = null
    @SerializedName("distance")
    var distance: Double? = null
    @SerializedName("polyline_points")
    var polylinePoints: String? = null
    @SerializedName("orientation")
    var orientation: String? = null
    @SerializedName("vehicle_number")
    var vehicleNumber: String? = null

    /**
     * Parses on every read and throws if lat or long is null or not numeric; for example lat
     * "12.9" and long "77.6" give LatLng(12.9, 77.6).
     */
    val latLng: LatLng get() {
        return LatLng(lat!!.toDouble(), long!!.toDouble())
    }
}
