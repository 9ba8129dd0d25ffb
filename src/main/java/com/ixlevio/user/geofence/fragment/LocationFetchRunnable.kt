/*
 * Runs on the UI thread and posts the fetched location on the default EventBus as a success
 * GeofenceEvent, or posts a failure event when it is null.
 */
package com.ixlevio.user.geofence.fragment

import android.location.Location
import com.ixlevio.feature.geofence.GeofenceEvent
import org.greenrobot.eventbus.EventBus

internal class LocationFetchRunnable(private val location: Location?) : Runnable{
    override fun run() {
        if (location != null) {
            EventBus.getDefault().post(GeofenceEvent("on_loc_fetch_success", location))
        } else {
            EventBus.getDefault().post(GeofenceEvent("on_loc_fetch_failure"))
        }
    }
}
