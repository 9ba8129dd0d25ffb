/*
 * Works on a view holding a name field, a radius seek bar and a search field, plus a map camera.
 * The constructor injects the API service, registers on EventBus, draws the circle and keeps it on
 * the camera target as the map moves. Location and place results arrive through onGeofenceEvent
 * and onPlaceSelected, which both end in moveTo. saveGeofence sends the name, the radius and the
 * camera target as a create or update request. release must be called when the screen goes away:
 * it unregisters, cancels a running save, and removes the map listener and the circle.
 */
package com.ixlevio.user.geofence.controller

import android.location.Location
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bharattrackingais.R
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.compat.Place
import com.ixlevio.component.ComponentFactory
import com.ixlevio.feature.geofence.GeofenceEvent
import com.ixlevio.map.VehicleMapCamera
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.user.data.UserEvent
import com.ixlevio.user.geofence.model.CreateGeofenceRes
import com.ixlevio.user.geofence.model.Geofence
import com.ixlevio.user.geofence.model.GeofenceBuilder
import com.ixlevio.utils.ToastUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Response

/**
 * Creates a geofence, or edits the given one: the geofence is centred where the map camera points
 * and drawn as a circle of the chosen radius. A new geofence starts at the user's location; the
 * search field opens the place picker.
 */
class AddGeofenceController(
    private val root: View,
    private val geofence: Geofence?,
    private val camera: VehicleMapCamera
) {

    @Inject
    lateinit var apiService: IxlevioApiService

    private val nameInput: EditText = root.findViewById<EditText>(R.id.et_geofence_name)!!
    private val radiusSeekBar: SeekBar = root.findViewById<SeekBar>(R.id.sb_radius)!!
    private val radiusText: TextView = root.findViewById<TextView>(R.id.tv_radius)!!
    private val searchText: TextView = root.findViewById<TextView>(R.id.tv_search_location)!!
    /**
     * A stored radius off the 100 grid stays as it is until the bar moves. For example, 250 places
     * the bar at progress 1 but keeps radius 250, because the listener is attached only after the
     * progress is set.
     */
    private var radius: Int = geofence?.radius ?: DEFAULT_RADIUS
    private var circle: Circle? = null
    /**
     * Non-null while a save request is in flight; it blocks a second save and lets release cancel
     * the request.
     */
    private var saveCall: Call<CreateGeofenceRes>? = null

    init {
        ComponentFactory.getInstance().getAppComponent().inject(this)
        // The registration lasts until release, so a controller that is never released keeps
        // receiving events.
        EventBus.getDefault().register(this)
        nameInput.setText(geofence?.name)
        setupRadius()
        searchText.setOnClickListener {
            EventBus.getDefault().post(GeofenceEvent("open_place_picker_activity"))
        }
        // If getLatLng throws, start is null and the geofence is treated like a new one that
        // starts at the user's location.
        val start = geofence?.let {
            try {
                it.getLatLng()
            } catch (e: RuntimeException) {
                null
            }
        }
        // Fallback order is the geofence centre, then the current camera target, then ZERO_LATLNG
        // when the map is not ready.
        drawCircle(start ?: camera.map?.cameraPosition?.target ?: VehicleMapCamera.ZERO_LATLNG)
        camera.map?.setOnCameraMoveListener {
            // Keeps the circle under the camera target while panning, and that target is also the
            // centre saveGeofence sends.
            camera.map?.cameraPosition?.target?.let { circle?.center = it }
        }
        if (start != null) {
            camera.animateCameraTo(start)
        } else {
            // The fragment asks for the location permission and answers with the location.
            EventBus.getDefault().post(GeofenceEvent("check_loc_per"))
        }
    }

    private fun setupRadius() {
        // Progress counts 100-metre steps above the minimum, so (10000 - 100) / 100 gives a max of
        // 99.
        radiusSeekBar.max = (MAX_RADIUS - MIN_RADIUS) / RADIUS_STEP
        // For example, radius 500 gives progress 4, and a radius outside 100 to 10000 is clamped
        // only for the bar's position.
        radiusSeekBar.progress = (radius.coerceIn(MIN_RADIUS, MAX_RADIUS) - MIN_RADIUS) / RADIUS_STEP
        showRadius()
        radiusSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Reverses the mapping above: progress 4 gives 500, and progress 99 gives 10000.
                radius = MIN_RADIUS + progress * RADIUS_STEP
                circle?.radius = radius.toDouble()
                showRadius()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun showRadius() {
        radiusText.text = root.context.getString(R.string.geofence_radius_value, radius)
    }

    private fun drawCircle(center: LatLng) {
        // Removes any earlier circle so only one is ever on the map.
        circle?.remove()
        circle = camera.addCircle(
            radius,
            center,
            ContextCompat.getColor(root.context, R.color.polyline_blue),
            ContextCompat.getColor(root.context, R.color.black_30)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvent(event: GeofenceEvent) {
        if (event.message == "on_loc_fetch_success") {
            (event.`object` as? Location)?.let {
                moveTo(LatLng(it.latitude, it.longitude))
            }
        } else if (event.message == "on_loc_fetch_failure") {
            ToastUtils.showToastResource(R.string.no_loc_avl)
        }
    }

    /**
     * Called by the owner with the place picker's result; a place without coordinates only updates
     * the label.
     */
    fun onPlaceSelected(place: Place) {
        searchText.text = place.name
        place.latLng?.let { moveTo(it) }
    }

    private fun moveTo(latLng: LatLng) {
        // The circle moves at once, and the camera listener then keeps it on the target while the
        // animation runs.
        circle?.center = latLng
        camera.animateCameraTo(latLng)
    }

    fun saveGeofence() {
        // Ignores further taps while a save is in flight.
        if (saveCall != null) return
        val name = nameInput.text.toString().trim()
        if (name.isEmpty()) {
            ToastUtils.showToastResource(R.string.geofence_name_cannot_be_empty)
            return
        }
        // Prefers the camera target, falls back to the circle centre, and returns without a
        // message when neither exists.
        val center = camera.map?.cameraPosition?.target ?: circle?.center ?: return
        val builder = GeofenceBuilder(name, radius, center)
        val geofenceId = geofence?.id
        // An existing id updates that geofence; otherwise a new one is created, and both calls
        // take the same builder.
        val call = if (geofenceId != null) apiService.updateGeofence(geofenceId, builder) else apiService.createGeofence(builder)
        saveCall = call
        call.enqueue(object : ApiCallback<CreateGeofenceRes>() {
            override fun handleSuccess(call: Call<CreateGeofenceRes>, response: Response<CreateGeofenceRes>) {
                saveCall = null
                ToastUtils.showToastResource(R.string.save_success)
                EventBus.getDefault().post(UserEvent("open_view_geofence"))
            }

            override fun handleFailure(call: Call<CreateGeofenceRes>, t: Throwable) {
                saveCall = null
                // A cancel from release also lands here, and the toast is skipped for it.
                if (!call.isCanceled) ToastUtils.showShortToast(t.message)
            }
        })
    }

    fun release() {
        EventBus.getDefault().unregister(this)
        saveCall?.cancel()
        camera.map?.setOnCameraMoveListener(null)
        circle?.remove()
    }

    companion object {
        private const val DEFAULT_RADIUS = 500
        private const val MIN_RADIUS = 100
        private const val MAX_RADIUS = 10000
        private const val RADIUS_STEP = 100
    }
}
