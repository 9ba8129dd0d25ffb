package com.ixlevio.utils

import com.google.android.gms.maps.model.LatLng

/**
 * Linearly interpolates between two positions.
 */
class LatLngInterpolator {
    /**
     * A fraction of 0 gives a and 1 gives b. Latitude is interpolated directly, while longitude is
     * interpolated along the shorter arc.
     */
    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
        val lat = (b.latitude - a.latitude) * fraction + a.latitude
        var lngDelta = b.longitude - a.longitude

        // Take the shortest path across the 180th meridian.
        if (Math.abs(lngDelta) > 180) {
            // For example, from 170 to -170 the raw delta is -340, which becomes 20, so the point
            // crosses 180 instead of sweeping across 0.
            lngDelta -= Math.signum(lngDelta) * 360
        }
        // The result can fall outside -180..180, such as 180.5 halfway between 170 and -169; no
        // wrapping is applied here.
        val lng = lngDelta * fraction + a.longitude
        return LatLng(lat, lng)
    }

}
