/*
 * Gson request body for creating a geofence, serializing name, radius, lat and long. The
 * coordinates are copied from the LatLng once, at construction.
 */
package com.ixlevio.user.geofence.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class GeofenceBuilder(
        @field:SerializedName("name")
        var name: String?, @field:SerializedName("radius")
        var radius: Int, latLng: LatLng) {

    @field:SerializedName("long")
    var lng: Double? = latLng.longitude

    @field:SerializedName("lat")
    var lat: Double? = latLng.latitude
}
