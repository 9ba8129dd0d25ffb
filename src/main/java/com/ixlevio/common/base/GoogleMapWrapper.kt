/*
 * Single accessor for a hosted map, which may be null.
 */
package com.ixlevio.common.base

import com.google.android.gms.maps.GoogleMap

/**
 * A screen that hosts a map and hands it to the controls laid over it.
 */
interface GoogleMapWrapper {
    fun getGoogleMap(): GoogleMap?
}
