/*
 * Exposes a nullable GoogleMap held by the implementer, which is null when no map is available.
 */
package com.ixlevio.common.base

import com.google.android.gms.maps.GoogleMap

interface MapProvider {
    val googleMap: GoogleMap?
}
