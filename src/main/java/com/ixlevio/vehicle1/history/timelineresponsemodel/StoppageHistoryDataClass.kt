/*
 * Holds one stoppage: map position as LatLng plus address, date and time-difference text, all
 * nullable.
 */
package com.ixlevio.vehicle1.history.timelineresponsemodel

import com.google.android.gms.maps.model.LatLng

data class StoppageHistoryDataClass(
    val latlong: LatLng? = null, val locationAddress: String? = null,
    val stoppageDate: String? = null, val stoppageTimeDifference: String? = null
)
