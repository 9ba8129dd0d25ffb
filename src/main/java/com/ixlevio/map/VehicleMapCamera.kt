/*
 * Wraps a GoogleMap to add markers, circles and route polylines and to move the camera, including
 * a timed straight-line glide of a vehicle marker. animateVehicleMove steps the shared marker, a
 * circle and, while following, the camera every 50 ms on the shared handler. It records each step
 * in lastPosition, which followVehicle then aims at. The camera idle listener switches following
 * mode on only while the zoom equals followZoom. addCarMarker or addMarkerWithIcon must run before
 * any vehicle animation, since they set the lateinit marker.
 */
package com.ixlevio.map

import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.bharattrackingais.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.core.callback.DashboardCallback
import com.ixlevio.utils.DensityUtils
import kotlin.math.max
import kotlin.math.min

class VehicleMapCamera(
  var map: GoogleMap? = null,
  private var context: Context? = null
) {

  /**
   * Set by addCarMarker and addMarkerWithIcon and read by animateVehicle, animateVehicleMove and
   * getProjectedMarkerPosition, so one of the setters must run first.
   */
  private lateinit var marker: Marker
  /**
   * Latest interpolated position written by animateVehicleMove; stays null until a frame has both
   * a start and a target.
   */
  private var lastPosition: LatLng? = null
  /**
   * Zoom used by animateCameraTo; the idle listener treats exactly this zoom as following mode.
   */
  private val followZoom = 16.0f
  private val indiaCenter = LatLng(20.5937, 78.9629)
  /**
   * Shared by animateVehicleMove and cancelAnimation, so removing its callbacks stops any running
   * vehicle move; it is bound to the looper of the constructing thread.
   */
  private val handler = Handler()
  private val initialUpdate = CameraUpdateFactory.newLatLngZoom(indiaCenter, 0f)
  /**
   * Starts true so the first vehicle move pans the camera; only the idle listener changes it
   * afterwards.
   */
  private var isFollowing: Boolean = true

  init {
    map?.uiSettings?.isMapToolbarEnabled = false
    map?.isTrafficEnabled = false
    map?.isBuildingsEnabled = true
    // Shows the whole world at zoom 0 and drops any pending move frames.
    resetCamera()
  }

   /**
    * Once an animation has produced lastPosition, the argument is ignored and the camera goes to
    * that position instead.
    */
   fun followVehicle(currentPositionOfVehicle: LatLng) {
    lastPosition?.let {
      animateCameraTo(it)
    } ?: run {
      animateCameraTo(currentPositionOfVehicle)
    }
  }

  fun cancelAnimation() {
    handler.removeCallbacksAndMessages(null)

  }

  private fun moveCameraTo(lng: LatLng?) {
    map?.let {
      val builder = CameraPosition.Builder()
      builder.target(lng)
      // Keeps the current zoom so each animation frame only pans the camera.
      builder.zoom(it.cameraPosition.zoom)
      map?.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
    }
  }

  fun resetCamera() {
    map?.moveCamera(initialUpdate)
    cancelAnimation()
  }

  fun setGesturesEnabled(enable: Boolean) {
    map?.uiSettings?.setAllGesturesEnabled(enable)
  }

  fun setCompassEnabled(enable: Boolean) {
    map?.uiSettings?.isCompassEnabled = enable
  }

  fun addCameraIdleListener() {
    map?.setOnCameraIdleListener { //region Camera Idle Listener
      // Exact float comparison: any settled zoom other than 16.0, e.g. 15.99 after a pinch, leaves
      // following mode and unlocks gestures; animateCameraTo brings it back to 16.0 and locks them
      // again.
      if (map?.cameraPosition?.zoom != followZoom) {
        isFollowing = false
        setGesturesEnabled(true)
      } else {
        isFollowing = true
        setGesturesEnabled(false)
      }
    } //endregion
  }

  fun setMarkerIcon(marker: Marker, icon: Int) {
    marker.setIcon(BitmapDescriptorFactory.fromResource(icon))
  }

  fun addMarker(source: LatLng, _markerIcon: Int): Marker? {
    // 0 means no icon was given.
    val markerIcon = if (_markerIcon == 0) R.drawable.ic_location_pointer else _markerIcon
    val markerOptions = MarkerOptions()
    markerOptions.icon(BitmapDescriptorFactory.fromResource(markerIcon))
    markerOptions.position(source)
    return map?.addMarker(markerOptions)
  }

  fun addCarMarker(currentPos: LatLng): Marker? {
    val icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_icon)
    val markerOptions = MarkerOptions()
    markerOptions.icon(icon)
    markerOptions.position(currentPos)
    map?.let {
      // With a null map, marker is not reassigned and keeps its earlier value.
      marker = it.addMarker(markerOptions)
    }
    // x 0.5 centres the icon horizontally; y 0.65 puts the pivot slightly below its middle, and
    // rotation turns around that point.
    marker.setAnchor(0.5f, 0.65f)
    return marker
  }

  fun drawPolyline(path: List<LatLng>?): Polyline? {
    var polyline: Polyline? = null
    // A null or empty path returns null without touching the map.
    if (path != null && path.isNotEmpty()) {
      var options = PolylineOptions()
      // The colour comes from the application instance, so this works even when context is null.
      val darkBlue = ContextCompat.getColor(LocoApplication.getInstance(), R.color.polyline_blue)
      stylePolyline(options, darkBlue)
      for (i in path.indices) {
        options.add(LatLng(path[i].latitude, path[i].longitude))
      }
      polyline = map?.addPolyline(options)
    }
    return polyline
  }

  fun moveToBounds(bounds: LatLngBounds) {
    context?.let {
      val width = it.resources.displayMetrics.widthPixels
      val height = it.resources.displayMetrics.heightPixels
      // 1% of screen height, e.g. 20 px on a 2000 px screen.
      val padding = (height * 0.01).toInt()
      val update = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
      map?.moveCamera(update)
    }
  }

  private fun stylePolyline(polyline: PolylineOptions?, color: Int) {
    polyline?.color(color)
    polyline?.width(13f)
    polyline?.startCap(RoundCap())
  }

  fun moveToLocation(point: LatLng) {
    map?.let {
      it.animateCamera(CameraUpdateFactory.newLatLngZoom(point, it.cameraPosition.zoom))
    }
  }

  fun fitPolyline(polyline: Polyline) {
    val boundsBuilder = buildPolylineBounds(polyline)
    boundsBuilder?.let {
      // 48 px padding; this form without a size needs the map to have been laid out already.
      map?.moveCamera(CameraUpdateFactory.newLatLngBounds(it.build(), 48))
    }
  }

  /**
   * Returns null for a null polyline or one with no points. For (10,70), (12,75) and (11,72),
   * north is 12, south 10, east 75 and west 70, giving corners (12,75) and (10,70).
   */
  fun buildPolylineBounds(polyline: Polyline?): LatLngBounds.Builder? {
    var anyPoint = false
    var north: Double? = null
    var east: Double? = null
    var south: Double? = null
    var west: Double? = null

    polyline?.points?.forEach {
      anyPoint = true
      north = if (north == null) it.latitude else max(it.latitude, north!!)
      south = if (south == null) it.latitude else min(it.latitude, south!!)
      east = if (east == null) it.longitude else max(it.longitude, east!!)
      west = if (west == null) it.longitude else min(it.longitude, west!!)
    }

    if (anyPoint) {
      val boundsBuilder = LatLngBounds.Builder()
      north?.let { n ->
        east?.let { e ->
          boundsBuilder.include(LatLng(n, e))
        }
      }
      south?.let { s ->
        west?.let { w ->
          boundsBuilder.include(LatLng(s, w))
        }
      }
      return boundsBuilder
    }
    return null
  }

  fun animateToLocation(point: LatLng, zoom: Int) {
    val update = CameraUpdateFactory.newLatLngZoom(point, zoom.toFloat())
    map?.animateCamera(update)
  }

  fun animateToBoundsWithPadding(bounds: LatLngBounds) {
    context?.let {
      val width = it.resources.displayMetrics.widthPixels
      val height = it.resources.displayMetrics.heightPixels
      // 10% of screen height, e.g. 200 px on a 2000 px screen.
      val padding = (height * 0.1).toInt()
      val update = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
      map?.animateCamera(update)
    }
  }

  /**
   * The move and the rotation run at the same time on separate handlers, and the rotation starts
   * from the marker's current angle.
   */
  fun animateVehicle(toPosition: LatLng, rotation: Float, circle: Circle) {
    animateVehicleMove(toPosition, map, circle)
    animateMarkerRotation(marker, rotation, marker.rotation)
  }

  private fun getProjectedMarkerPosition(googleMap: GoogleMap): LatLng? {
    val projection = googleMap.projection
    // Round-trips through screen coordinates, which snaps the start to the current projection's
    // pixel grid.
    return projection.fromScreenLocation(projection.toScreenLocation(marker.position))
  }

  fun animateVehicleMove(finalLatlng: LatLng?, map: GoogleMap?, circle: Circle) {
    var newLng: Double? = null
    var newLat: Double? = null
    val startTime = SystemClock.uptimeMillis()
    var startLatLng = map?.let { getProjectedMarkerPosition(it) }
    // The start position has already been read, but a null context still ends the call with
    // nothing animated.
    if (context == null) return
    val duration: Long = context!!.resources.getInteger(R.integer.ANIMATION_TIME_OF_VEHICLE_MV).toLong()

    // Clears the previous move's pending frames so that two runnables never drive the marker at
    // once.
    cancelAnimation()

    handler.post(object : Runnable {
      override fun run() {
        val elapsed = SystemClock.uptimeMillis() - startTime
        // Fraction of the move done, e.g. 25 ms into a 100 ms duration gives t = 0.25; t reaches 1
        // on the last frame, which stops rescheduling.
        val t = min(elapsed / duration.toFloat(), 1f)
        // With a null target, the frame ends without rescheduling.
        if (finalLatlng == null) return
        if (startLatLng != null) {
          newLng = t * finalLatlng.longitude + (1 - t) * startLatLng!!.longitude
          newLat = t * finalLatlng.latitude + (1 - t) * startLatLng!!.latitude
        }
        // Without a start position the marker stays put, and the circle takes whatever
        // lastPosition already holds.
        if (newLat != null && newLng != null) {
          lastPosition = LatLng(newLat!!, newLng!!)
          marker.position = lastPosition
        }
        circle.center = lastPosition
        if (isFollowing) {
          moveCameraTo(lastPosition)
        }
        // Reschedules every 50 ms until t reaches 1; a 1000 ms duration gives about 20 frames.
        if (t < 1.0) {
          handler.postDelayed(this, 50)
        }
      }
    })
  }

  fun animateMarkerRotation(marker: Marker?, toRotation: Float?, startRotation: Float?) {
    // Uses a fresh Handler, so cancelAnimation does not stop the rotation and overlapping calls
    // each run to the end.
    val handler = Handler()
    val start = SystemClock.uptimeMillis()
    // A fixed 1555 ms, independent of the move's duration.
    val duration = 1555L

    val interpolator = LinearInterpolator()

    handler.post(object : Runnable {
      override fun run() {
        val elapsed = SystemClock.uptimeMillis() - start
        toRotation?.let {
          startRotation?.let {
            // The linear interpolator returns the fraction unchanged, capped at 1.
            val t = interpolator.getInterpolation(min(elapsed.toFloat() / duration, 1f))
            val rot = t * toRotation + (1 - t) * startRotation
            // When rot is below -180, the angle is halved, e.g. -200 becomes -100; otherwise it is
            // applied as is.
            marker?.rotation = if (-rot > 180) rot / 2 else rot
            if (t < 1.0) {
              handler.postDelayed(this, 16)
            }
          }
        }
      }
    })

  }

  fun addMarkerWithIcon(latLng: LatLng, markerIcon: Int): Marker? {
    val icon = BitmapDescriptorFactory.fromResource(markerIcon)
    val markerOptions = MarkerOptions()
    markerOptions.position(latLng)
    markerOptions.icon(icon)
    markerOptions.position(latLng)
    map?.let {
      // Replaces the marker that the vehicle animations drive.
      marker = it.addMarker(markerOptions)
    }
    return marker
  }

  fun addCircle(radius: Int, location: LatLng, color: Int, fillColor: Int): Circle? {
    map?.let {
      val circleOptions = CircleOptions()
      circleOptions.radius(radius.toDouble())
      circleOptions.center(location)
      circleOptions.strokeColor(color)
      circleOptions.fillColor(fillColor)
      // A 2 dp stroke converted to pixels.
      circleOptions.strokeWidth(DensityUtils.dpToPxInt(2f).toFloat())
      return it.addCircle(circleOptions)
    }
    return null
  }

  fun animateCameraTo(coordinate: LatLng,cb: DashboardCallback? = null) {
    val update = CameraUpdateFactory.newLatLngZoom(coordinate, followZoom)
    map?.animateCamera(update)
    cb?.let {
      // Replaces any earlier idle listener, including the one from addCameraIdleListener, and
      // stays set after onComplete fires.
      map?.setOnCameraIdleListener {
        it.onComplete()
      }
    }
  }

  fun animateCameraToZoom(lng: LatLng?, cancelableCallback: GoogleMap.CancelableCallback) {
    lng?.let {
      // Fixed zoom 20; with a null location nothing animates and the callback is never called.
      val update = CameraUpdateFactory.newLatLngZoom(it, 20f)
      map?.animateCamera(update, cancelableCallback)
    }
  }

  companion object {
    val ZERO_LATLNG = LatLng(0.0, 0.0)
    var DEFAULT_ZOOM = 15
      private set
  }

}
