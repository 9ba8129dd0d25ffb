/*
 * Listens on the default EventBus for "geofence_selected" events that carry a Geofence. It keeps
 * the circle and marker it last added, so the next selection or release() can remove them first.
 * At most one circle and marker pair is ever on the map.
 */
package com.ixlevio.user.geofence.controller

import android.content.Context
import androidx.core.content.ContextCompat
import com.bharattrackingais.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.ixlevio.feature.geofence.GeofenceEvent
import com.ixlevio.user.geofence.model.Geofence
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Draws the geofence picked in the list (its centre and radius) on the map and moves the camera
 * to it.
 */
class GeofenceItemController(private val context: Context, private val googleMap: GoogleMap) {

    private var circle: Circle? = null
    private var marker: Marker? = null

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvent(event: GeofenceEvent) {
        // Other messages, and payloads that are not a Geofence, are ignored.
        if (event.message == "geofence_selected") {
            (event.`object` as? Geofence)?.let { showGeofence(it) }
        }
    }

    private fun showGeofence(geofence: Geofence) {
        // If the centre cannot be built, the method returns before clear(), so the previously
        // selected geofence stays drawn.
        val center = try {
            geofence.getLatLng()
        } catch (e: RuntimeException) {
            return
        }
        clear()
        // A missing radius gives a zero-size circle and the closest zoom, 15.
        val radius = (geofence.radius ?: 0).toDouble()
        circle = googleMap.addCircle(
            CircleOptions()
                .center(center)
                .radius(radius)
                .strokeColor(ContextCompat.getColor(context, R.color.polyline_blue))
                .fillColor(ContextCompat.getColor(context, R.color.black_30))
                .strokeWidth(4f)
        )
        marker = googleMap.addMarker(MarkerOptions().position(center).title(geofence.name))
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoomFor(radius)))
    }

    /**
     * A zoom that keeps the whole circle in view: one level out for every doubling of the
     * radius beyond 500 m.
     */
    private fun zoomFor(radius: Double): Float {
        var zoom = 15f
        var span = 500.0
        // Example: a radius of 1200 m doubles the span to 1000 (zoom 14), then to 2000 (zoom 13),
        // and stops at 13. A radius of 500 or less keeps 15, and the zoom never goes below 3.
        while (radius > span && zoom > 3f) {
            span *= 2
            zoom -= 1f
        }
        return zoom
    }

    private fun clear() {
        circle?.remove()
        marker?.remove()
        circle = null
        marker = null
    }

    fun release() {
        // Unregistering before clearing means no late event can draw again after the clear.
        EventBus.getDefault().unregister(this)
        clear()
    }
}
