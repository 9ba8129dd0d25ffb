/*
 * Plays back a recorded route by moving a map marker along a list of points, one segment at a
 * time. animateBetween gives each segment its own ValueAnimator. Its duration scales with the
 * segment's distance, the camera zoom and the playback speed, relative to the average length of
 * the leading segments. When a segment ends while the player reports it is playing, the end
 * listener builds and starts the next segment. At the last point the marker returns to the first
 * point and the player is told that playback finished. pause, resume, start and cancel act on
 * whichever segment animator is current.
 */
package com.ixlevio.vehicle1.history

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.view.animation.LinearInterpolator
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.ixlevio.component.ComponentFactory
import com.ixlevio.utils.MapUtils
import javax.inject.Inject

class HistoryMarkerAnimator(
    val googleMap: GoogleMap,
    val movements: ArrayList<PolyLineData>,
    val historyPlayerInterface: HistoryPlayerInterface
) {

    private var startCoordinateIndex = 0
    /**
     * Index of the point the marker is heading towards. It advances by one for each finished
     * segment.
     */
    private var endCoordinateIndex = 1
    /**
     * Upper bound on how many leading segments calculateAverageDistance samples.
     */
    private val sampleSize = 11
    var marker: Marker? = null
        private set
    private var animator: ValueAnimator? = null
    private var startCoordinate: PolyLineData? = null
    private var endCoordinate: PolyLineData? = null
    /**
     * Scaled mean segment length. It stays null until the end of init, and stays null for an empty
     * list.
     */
    private var averageDistance: Double? = null

    init {
        marker = historyPlayerInterface.getMarker()
        if (movements.size > startCoordinateIndex) {
            startCoordinate = movements[startCoordinateIndex]
        }
        if (movements.size > endCoordinateIndex) {
            endCoordinate = movements[endCoordinateIndex]
        }
        // mapUtils is injected here, before any animator runs, because the update listener reads
        // it.
        ComponentFactory.getInstance().injector.inject(this)
        // Builds the first segment's animator but does not start it, so callers must call start().
        // averageDistance is assigned only afterwards, so this first segment gets the 3000 ms
        // default duration.
        startCoordinate?.let { start ->
            endCoordinate?.let { end ->
                animateBetween(start, end, null)
            }
        }
        if (movements.isNotEmpty()) averageDistance = calculateAverageDistance(movements)
    }

    @Inject
    lateinit var mapUtils: MapUtils

    /**
     * On API 19 and above this is null when no animator exists. Below 19, where pausing cancels, a
     * missing or stopped animator counts as paused.
     */
    val animatorPaused: Boolean?
        get() =
            if (Build.VERSION.SDK_INT >= 19) {
                animator?.isPaused
            } else {
                animator?.isRunning?.not() ?: false
            }

    val animatorRunning: Boolean?
        get() = animator?.isRunning

    fun pause() {
        // Below API 19 there is no Animator.pause, so the segment is cancelled and the animator
        // discarded instead.
        if (Build.VERSION.SDK_INT >= 19) {
            animator?.pause()
        } else {
            cancel()
        }
    }

    fun resume() {
        animator?.run {
            // Below API 19 the animator is restarted from its beginning.
            if (Build.VERSION.SDK_INT >= 19) {
                resume()
            } else {
                start()
            }
        }
    }

    fun start() {
        animator?.start()
    }

    fun cancel() {
        animator?.cancel()
        // Until animateBetween installs a new animator, pause, resume and start do nothing.
        animator = null
    }

    /**
     * Applies the spherical law of cosines: it returns the central angle in degrees, scaled by
     * 69.09. Identical points give acos(1) = 0.
     */
    private fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val sin1 = Math.sin(Math.toRadians(lat1))
        val sin2 = Math.sin(Math.toRadians(lat2))
        val cos1 = Math.cos(Math.toRadians(lat1))
        val cos2 = Math.cos(Math.toRadians(lat2))
        val t3 = Math.cos(Math.toRadians(lon1 - lon2))
        // Rounding can push the cosine slightly past ±1, where acos would return NaN.
        var t1 = (sin1 * sin2 + cos1 * cos2 * t3).coerceIn(-1.0, 1.0)
        // The sine product and the cosine terms together give the central angle.
        return Math.toDegrees(Math.acos(t1)) * 69.09
    }

    /**
     * Builds one segment's animator and stores it in animator without starting it. A non-null
     * index replaces endCoordinateIndex before the player is notified.
     */
    fun animateBetween(startCoordinate: PolyLineData, endCoordinate: PolyLineData, index: Int?) {
        // Shared by the listeners below; the pause listener moves them to the current segment.
        var startLoc = startCoordinate
        var stopLoc = endCoordinate
        if (startLoc.latitudeValue != null &&
            startLoc.longitudeValue != null &&
            stopLoc.latitudeValue != null &&
            stopLoc.longitudeValue != null
        ) {

            val startLatitude = startLoc.latitudeValue?.toDouble() ?: return
            val startLongitude = startLoc.longitudeValue?.toDouble() ?: return
            val endLatitude = stopLoc.latitudeValue?.toDouble() ?: return
            val endLongitude = stopLoc.longitudeValue?.toDouble() ?: return
            if (index != null) {
                endCoordinateIndex = index
            }
            historyPlayerInterface.onCoordinateIndexChanged(endCoordinateIndex)

            // The marker position comes from animatedFraction below, not from the animated value,
            // so this float range does not affect where the marker is drawn.
            animator = ValueAnimator.ofFloat(
                endLatitude.toFloat(),
                startLatitude.toFloat()
            ).apply {
                duration = calculateDuration(
                    startLatitude, startLongitude,
                    endLatitude, endLongitude
                ).toLong()
                interpolator = LinearInterpolator()

                addUpdateListener { animation: ValueAnimator ->

                    val percentage = animation.animatedFraction
                    val percent1 = 1 - percentage
                    // Linear blend between the endpoints: at fraction 0.25, lat = 0.75 *
                    // startLatitude + 0.25 * endLatitude.
                    val lat = (percent1 * startLatitude) + (percentage * endLatitude)
                    val lng = (percent1 * startLongitude) + (percentage * endLongitude)

                    marker?.setPosition(LatLng(lat, lng))

                    // Heading comes from the point being approached. Rotation is left unchanged
                    // when that point has none.
                    stopLoc.orientation?.run {
                        marker?.rotation = toFloat()
                    }

                    LatLng(endLatitude, endLongitude)?.let {
                        // Pans the camera toward the segment's end once that point is off screen.
                        if (mapUtils.isLatLngVisible(it, googleMap).not()) {
                            mapUtils.animateCameraTo(it, googleMap, 50)
                        }
                    }

                    EmptyUpdateListener()
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        // Chains segments: the finished animator is cancelled and dropped, the
                        // index advances, and the next segment is built from the previous end
                        // point and started. When the player is not playing and points remain,
                        // nothing happens and the ended animator stays in place.
                        if (historyPlayerInterface.isPlaying() && movements.size > endCoordinateIndex + 1) {
                            this@HistoryMarkerAnimator.cancel()
                            endCoordinateIndex++
                            startLoc = stopLoc
                            stopLoc = movements[endCoordinateIndex]
                            animateBetween(startLoc, stopLoc, null)
                            this@HistoryMarkerAnimator.start()
                        } else if (movements.size == endCoordinateIndex + 1) {
                            // At the final point the marker jumps back to the first point, and the
                            // camera is centred there before the player is told playback finished.
                            val lat = movements[0].latitudeValue
                            val lng = movements[0].longitudeValue
                            if (lat != null && lng != null) {
                                marker?.setPosition(LatLng(lat.toDouble(), lng.toDouble()))
                                marker?.position?.let {
                                    mapUtils.centerCameraOn(it, googleMap)
                                }
                            }
                            historyPlayerInterface.onPlaybackFinished()
                            this@HistoryMarkerAnimator.cancel()
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                })

                addPauseListener(object : Animator.AnimatorPauseListener {
                    override fun onAnimationResume(animation: Animator) {}

                    override fun onAnimationPause(animation: Animator) {
                        // Keeps the shared endpoints on the segment ending at the current index, so a
                        // later onAnimationEnd continues from its end.
                        if (endCoordinateIndex > 0 && movements.size > endCoordinateIndex) {
                            startLoc = movements[endCoordinateIndex - 1]
                            stopLoc = movements[endCoordinateIndex]
                        }
                    }
                })
            }
        }
    }

    /**
     * Worked example: a segment as long as the sampled mean gives distance / (mean * 0.01) = 100.
     * At zoom 15 and speed 1 that is 1500 ms, and at speed 2 it is 750 ms, so closer zoom slows
     * the marker.
     */
    fun calculateDuration(
        latitude1: Double,
        longitude1: Double,
        latitude2: Double,
        longitude2: Double
    ): Double {
        // Used when no average distance (or only a zero one) or camera position is available. A
        // zero speed divides to Infinity, which toLong turns into Long.MAX_VALUE.
        var defaultDuration = 3000.0
        val speedRate = historyPlayerInterface.getPlaybackSpeed()
        averageDistance?.takeIf { it > 0.0 }?.let { d ->
            googleMap.cameraPosition?.let {
                defaultDuration = (calculateDistance(
                    latitude1, longitude1,
                    latitude2, longitude2
                ) * it.zoom / (d * speedRate))
            }
        }
        return defaultDuration
    }

    /**
     * Averages the distances of the leading segments and scales the mean by 0.01. With more than
     * 11 points it samples 11 segments, with 2 to 10 points it samples all size - 1 segments, and
     * with exactly 11 points it samples only the first. A single point runs zero iterations and
     * yields 0.0 / 0.0 = NaN, which the > 0.0 check in calculateDuration rejects, leaving the
     * default.
     */
    private fun calculateAverageDistance(movements: ArrayList<PolyLineData>): Double {
        var distance = 0.0
        var sampleSize = if (movements.size > this.sampleSize) {
            this.sampleSize
        } else {
            if (movements.isEmpty().not() && movements.size < this.sampleSize) {
                movements.size - 1
            } else {
                1
            }
        }
        (0 until sampleSize).forEach {
            // A segment with a missing coordinate adds nothing to the sum but still counts in the
            // divisor.
            if (movements[it].latitudeValue != null &&
                movements[it].longitudeValue != null &&
                movements[it + 1].latitudeValue != null &&
                movements[it + 1].longitudeValue != null
            ) {
                distance += calculateDistance(
                    movements[it].latitudeValue?.toDouble() ?: return distance,
                    movements[it].longitudeValue?.toDouble() ?: return distance,
                    movements[it + 1].latitudeValue?.toDouble() ?: return distance,
                    movements[it + 1].longitudeValue?.toDouble() ?: return distance
                )
            }
        }
        return distance / sampleSize.toDouble() * 0.01
    }
}
