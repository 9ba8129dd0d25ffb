package com.ixlevio.utils

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.location.Geocoder
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bharattrackingais.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.core.callback.DashboardCallback
import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.map.VehicleMapCamera
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

/**
 * GoogleMap helpers shared by the map screens: markers, route polylines, camera moves, the info
 * window and address lookup. An Int given where a zoom could go is an animation time in ms.
 */
class MapUtils @Inject constructor(private val context: Context) {

    private val addressCache = HashMap<String, String>()
    private var infoWindowAdapter: GoogleMap.InfoWindowAdapter? = null
    private val pulseAnimator: ValueAnimator = ValueAnimator.ofFloat(2f, 10f).apply {
        duration = 1000
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    fun getZoom(): Float = FOLLOW_ZOOM

    fun addMarker(latLng: LatLng, @DrawableRes icon: Int, googleMap: GoogleMap?): Marker? {
        val markerOptions = MarkerOptions().position(latLng)
        if (icon != 0) markerOptions.icon(BitmapDescriptorFactory.fromResource(icon))
        return googleMap?.addMarker(markerOptions)
    }

    fun addMarker(latLng: LatLng, googleMap: GoogleMap?): Marker? = addMarker(latLng, 0, googleMap)

    fun setMarkerIcon(marker: Marker, @DrawableRes icon: Int) {
        marker.setIcon(BitmapDescriptorFactory.fromResource(icon))
    }

    fun rotateMarker(orientation: Float?, marker: Marker) {
        orientation?.let { marker.rotation = it }
    }

    fun drawPolyline(points: List<LatLng>, googleMap: GoogleMap?): Polyline? {
        if (points.isEmpty()) return null
        val options = PolylineOptions()
            .addAll(points)
            .color(ContextCompat.getColor(context, R.color.polyline_blue))
            .width(POLYLINE_WIDTH)
        return googleMap?.addPolyline(options)
    }

    fun removePolyline(polyline: Polyline, googleMap: GoogleMap?) {
        polyline.remove()
    }

    /** Moves the camera at once so the whole route shows. */
    fun fitPolyline(polyline: Polyline?, googleMap: GoogleMap?) {
        val bounds = boundsOf(polyline) ?: return
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING))
    }

    /** Animates the camera so the whole route shows. */
    fun zoomToPolyline(polyline: Polyline?, googleMap: GoogleMap?) {
        val bounds = boundsOf(polyline) ?: return
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING))
    }

    /** Decodes a route in Google's encoded polyline format. */
    fun decodePolyline(encoded: String?): List<LatLng> {
        val points = ArrayList<LatLng>()
        if (encoded.isNullOrEmpty()) return points
        var index = 0
        var lat = 0
        var lng = 0
        while (index < encoded.length) {
            var result = 0
            var shift = 0
            var b: Int
            do {
                b = encoded[index++].code - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20 && index < encoded.length)
            lat += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            result = 0
            shift = 0
            do {
                if (index >= encoded.length) return points
                b = encoded[index++].code - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20)
            lng += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            points.add(LatLng(lat / 1E5, lng / 1E5))
        }
        return points
    }

    fun getLatlongList(encoded: String?): List<LatLng> = decodePolyline(encoded)

    fun moveCamera(latLng: LatLng, googleMap: GoogleMap?, zoom: Float) {
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    fun moveCamera(latLng: LatLng, googleMap: GoogleMap?, durationMs: Int) {
        animateCameraTo(latLng, googleMap, durationMs)
    }

    fun moveCameraWithPadding(googleMap: GoogleMap?, left: Int, top: Int, right: Int, bottom: Int) {
        googleMap?.setPadding(left, top, right, bottom)
    }

    fun animateCamera(latLng: LatLng, zoom: Float, googleMap: GoogleMap, callback: DashboardCallback?) {
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(latLng, zoom), CAMERA_ANIMATION_MS,
            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    callback?.onComplete()
                }

                override fun onCancel() {
                    callback?.onComplete()
                }
            })
    }

    /** Pans to the point at the current zoom over the given time. */
    fun animateCameraTo(latLng: LatLng, googleMap: GoogleMap?, durationMs: Int) {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng), durationMs, null)
    }

    fun centerCamera(latLng: LatLng, googleMap: GoogleMap?, zoom: Float) {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    fun centerCameraOn(latLng: LatLng, googleMap: GoogleMap?) {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    fun isLatLngVisible(latLng: LatLng, googleMap: GoogleMap?): Boolean {
        val bounds = googleMap?.projection?.visibleRegion?.latLngBounds ?: return false
        return bounds.contains(latLng)
    }

    fun isLocationVisible(latLng: LatLng, googleMap: GoogleMap?): Boolean = isLatLngVisible(latLng, googleMap)

    /** Metres between two points. */
    fun distance(from: LatLng, to: LatLng): Float {
        val result = FloatArray(1)
        android.location.Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0]
    }

    /** Adds a listener to the repeating pulse (values 2 to 10) and starts the pulse. */
    fun addUpdateListener(listener: ValueAnimator.AnimatorUpdateListener) {
        pulseAnimator.addUpdateListener(listener)
        if (!pulseAnimator.isStarted) pulseAnimator.start()
    }

    /** Stops the pulse and drops its listeners; the next listener added starts it again. */
    fun removeUpdateListeners() {
        pulseAnimator.removeAllUpdateListeners()
        pulseAnimator.cancel()
    }

    /**
     * An info window showing the marker's snippet as its time and its title as its speed; the
     * screen may fill the two texts itself.
     */
    fun createInfoWindowAdapter(activity: Activity): GoogleMap.InfoWindowAdapter {
        val infoView = LayoutInflater.from(activity).inflate(R.layout.layout_vehicle_info_window, null)
        val adapter = object : GoogleMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker): View {
                marker.snippet?.let { infoView.findViewById<TextView>(R.id.tv_info_window_date_time)?.text = it }
                marker.title?.let { infoView.findViewById<TextView>(R.id.tv_info_window_speed)?.text = it }
                return infoView
            }

            override fun getInfoContents(marker: Marker): View? = null
        }
        infoWindowAdapter = adapter
        return adapter
    }

    fun getInfoWindowAdapter(): GoogleMap.InfoWindowAdapter? = infoWindowAdapter

    /**
     * The location's own address if it has one, else the address geocoded from its coordinates
     * (kept for the next call); null when none can be found.
     */
    fun getAddress(location: Location?): String? {
        if (location == null) return null
        if (!location.address.isNullOrEmpty()) return location.address
        val latLng = location.latLng ?: return null
        val key = "${latLng.latitude},${latLng.longitude}"
        synchronized(addressCache) {
            addressCache[key]?.let { return it }
        }
        if (!Geocoder.isPresent()) return null
        return try {
            val address = Geocoder(context, Locale.getDefault())
                .getFromLocation(latLng.latitude, latLng.longitude, 1)
                ?.firstOrNull()
                ?.getAddressLine(0)
            address?.let { synchronized(addressCache) { addressCache[key] = it } }
            address
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** Clicking the toggle switches the map between the normal and the satellite view. */
    fun bindMapTypeToggle(toggle: View, mapManager: VehicleMapCamera) {
        toggle.setOnClickListener { toggleMapType(mapManager) }
    }

    /** Like bindMapTypeToggle, also logging each switch for the given screen. */
    fun trackMapTypeToggle(toggle: View, mapManager: VehicleMapCamera, screenName: String) {
        toggle.setOnClickListener {
            val mapType = toggleMapType(mapManager)
            EventLogger.trackWithScreen(screenName,
                if (mapType == GoogleMap.MAP_TYPE_SATELLITE) "map_type_satellite" else "map_type_normal")
        }
    }

    private fun toggleMapType(mapManager: VehicleMapCamera): Int? {
        val map = mapManager.map ?: return null
        map.mapType = if (map.mapType == GoogleMap.MAP_TYPE_SATELLITE) GoogleMap.MAP_TYPE_NORMAL
        else GoogleMap.MAP_TYPE_SATELLITE
        return map.mapType
    }

    private fun boundsOf(polyline: Polyline?): LatLngBounds? {
        val points = polyline?.points
        if (points.isNullOrEmpty()) return null
        val builder = LatLngBounds.Builder()
        points.forEach { builder.include(it) }
        return builder.build()
    }

    companion object {
        private const val FOLLOW_ZOOM = 16f
        private const val POLYLINE_WIDTH = 13f
        private const val BOUNDS_PADDING = 48
        private const val CAMERA_ANIMATION_MS = 500
    }
}
