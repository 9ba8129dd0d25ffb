/*
 * Plain holder pairing a map LatLng with an address and a time; time is read-only.
 */
package com.ixlevio.vehicle1.history.geofencehistorymodel

import com.google.android.gms.maps.model.LatLng

data class GeofenceLocationDataClass(
    var latLng: LatLng? = null,
    var address: String? = null,
    val time: Long? = null
)
