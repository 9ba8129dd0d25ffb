package com.ixlevio.vehicle1.injection2

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixlevio.assetlocator.LocatorEvent
import com.ixlevio.assetlocator.NALRecyclerAdapter
import com.ixlevio.assetlocator.NalLocationService
import com.ixlevio.assetlocator.model.VehicleLocation
import com.ixlevio.component.ComponentFactory
import com.ixlevio.map.VehicleMapCamera
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.utils.MapUtils
import com.ixlevio.utils.TimeConstants
import com.ixlevio.utils.ToastUtils
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.vehicle1.icon.factory.IconFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Presenter for one tracked vehicle's map screen: it shows a pointer for that vehicle, markers and
 * a list of nearby vehicles, and reacts to EventBus events. start() must run before anything else,
 * and stop() ends event delivery.
 */
class VehicleMapPresenter(private val view: View,
                          private val vehicleId: Long,
                          private val googleMap: GoogleMap) {

    /**
     * Set by the inject call in start(); touching this or the other lateinit fields before start()
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var nalHttpApiService: NalLocationService
    internal lateinit var mapUtil: MapUtils

    private var recyclerView: RecyclerView? = null
    private var adapter: NALRecyclerAdapter? = null
    private var progressBar: ProgressBar? = null
    private var noVehicleText: TextView? = null
    /**
     * Pointer for the tracked vehicle itself. It is replaced on each successful response, and the
     * recenter button moves the camera to its position.
     */
    private var vehicleMarker: Marker? = null
    private var recenterButton: FloatingActionButton? = null
    /**
     * Kept index-aligned with vehicleLocations: createMarkers rebuilds it in list order, and
     * on_vehicle_selected uses one position for both lists.
     */
    private val markers = ArrayList<Marker>()
    private var polyline: Polyline? = null

    /**
     * The adapter holds this same list instance, so it is changed in place and then
     * notifyDataSetChanged is called rather than reassigned.
     */
    val vehicleLocations = ArrayList<VehicleLocation>()

    private lateinit var mapDisplay: VehicleMapCamera
    internal lateinit var context: Context
    internal lateinit var iconFactory: IconFactory
    internal lateinit var activityNavigator: ActivityNavigator

    /**
     * Runs after injection because VehicleMapCamera and the adapter need the injected context.
     */
    private fun initialize() {
        progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
        noVehicleText = view.findViewById<TextView>(R.id.no_vehicle_found)
        mapDisplay = VehicleMapCamera(googleMap, context)
        setupRecyclerView()
        setRecenterListener()
        setInfoWindowListener()
    }

    /**
     * After a response, the first nearby entry gets focus: its route is drawn, the camera animates
     * to it at zoom 12 and its info window opens. With an empty list, only the no-vehicle text is
     * shown.
     */
    private fun refreshMap() {
        // The previous route is removed first, so only one polyline is on the map at a time.
        polyline?.remove()
        createMarkers()
        if (markers.isNotEmpty()) {
            polyline = mapDisplay.drawPolyline(mapUtil.getLatlongList(vehicleLocations[0].polylinePoints))
            mapDisplay.animateToLocation(vehicleLocations[0].latLng, 12)
            markers[0].showInfoWindow()
            noVehicleText?.visibility = View.GONE
        } else {
            noVehicleText?.visibility = View.VISIBLE
        }
        // Needed because the adapter reads the shared vehicleLocations list directly.
        adapter?.notifyDataSetChanged()
    }

    private fun setInfoWindowListener() {
        // The tag is the vehicleId stored in createMarkers, so tapping an info window opens that
        // nearby vehicle's details.
        googleMap.setOnInfoWindowClickListener { marker ->
            activityNavigator.openVehicleDetails(context, marker.tag as Long)
        }
    }

    private fun setRecenterListener() {
        recenterButton = view.findViewById<FloatingActionButton>(R.id.recenter)

        // Does nothing until the first response that contains the tracked vehicle has created a
        // pointer.
        recenterButton?.setOnClickListener {
            vehicleMarker?.apply {
                mapDisplay.moveToLocation(position)
            }
        }
    }

    private fun setupRecyclerView() {
        this.recyclerView = view.findViewById<RecyclerView>(R.id.rv_vehicles)
        // Passes the live list, not a copy, so later clear and addAll calls show up in the list
        // after a notify.
        adapter = NALRecyclerAdapter(context, vehicleLocations)

        //layout manager
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager

        //item decorator
        val itemDecor = DividerItemDecoration(context, layoutManager.orientation)
        recyclerView?.addItemDecoration(itemDecor)
        recyclerView?.adapter = adapter
    }

    /**
     * Order matters: injection fills context and the service, registration comes before the fetch
     * so the response event is not missed, and initialize runs before the fetch so the progress
     * bar reference exists.
     */
    fun start() {
        ComponentFactory.getInstance().getVehicleComponent().inject(this)
        EventBus.getDefault().register(this)
        initialize()
        fetchVehicleLocation(vehicleId)
    }

    /**
     * Only event delivery stops; the map and button listeners stay attached.
     */
    fun stop() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each entry must have non-null lat, long and orientation; a null there throws from the !!
     * operators.
     */
    private fun createMarkers() {
        // Markers already added to the map are removed from it before the list is cleared.
        for (oldMarker in markers) {
            oldMarker.remove()
        }
        markers.clear()
        for (vehicleLocation in vehicleLocations) {
            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(vehicleLocation.lat!!.toDouble(),
                    vehicleLocation.long!!.toDouble()))
            markerOptions.rotation(vehicleLocation.orientation!!.toFloat())
            markerOptions.title(vehicleLocation.vehicleNumber)
            markerOptions.snippet(TimeConstants.formatTime(vehicleLocation.time, context))
            val marker = googleMap.addMarker(markerOptions)
            // Falls back to resource id 0 when no icon has been selected.
            mapDisplay.setMarkerIcon(marker, iconFactory.selectedIcon?.iconRes ?: 0)
            // Read back by the info window click listener as a Long.
            marker.tag = vehicleLocation.vehicleId
            markers.add(marker)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openPage(nalEvents: LocatorEvent) {
        if (nalEvents.message == "on_nal_response_success") {
            vehicleLocations.clear()
            // The payload is cast unchecked, and the shared list is refilled from it.
            vehicleLocations.addAll(nalEvents.`object` as List<VehicleLocation>)
            if (vehicleLocations.isNotEmpty()) {
                // the tracked vehicle itself is taken out of the nearby list
                var loc: VehicleLocation? = null
                // Every entry is scanned, so if the id appears twice, the last match is used and
                // only that one is removed.
                for (vl in vehicleLocations) {
                    if (vl.vehicleId != null && vl.vehicleId == vehicleId) {
                        loc = vl
                    }
                }
                if (loc != null) {
                    // The pointer goes at the matched entry's position. If the tracked vehicle is
                    // absent from the response, no pointer is drawn.
                    vehicleMarker?.remove()
                    vehicleMarker = mapDisplay.addMarker(loc.latLng,
                            R.drawable.ic_location_pointer)
                    // Removed before refreshMap, so the markers, the adapter and the selection
                    // positions all index the same shortened list. For example, with three entries
                    // where the tracked vehicle is at index 1, the old index 2 becomes index 1.
                    vehicleLocations.remove(loc)
                }
            }
            refreshMap()
            progressBar?.visibility = View.GONE
        } else if (nalEvents.message == "on_nal_response_failure") {
            ToastUtils.showLongToast(nalEvents.`object` as String)
            progressBar?.visibility = View.GONE
        } else if (nalEvents.message == "on_vehicle_selected") {
            if (polyline != null) {
                polyline?.remove()
            }
            // An adapter position that indexes both vehicleLocations and markers. A position
            // outside the list throws.
            val position = nalEvents.`object` as Int
            var vehicleLocation: VehicleLocation = vehicleLocations[position]
            markers[position].showInfoWindow()
            polyline = mapDisplay.drawPolyline(mapUtil.getLatlongList(vehicleLocation.polylinePoints))
            mapDisplay.animateToLocation(vehicleLocation.latLng, 12)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vehicleUpdateEvent(events: VehicleManagerNotifier) {
        // Only updates for the tracked vehicle trigger a new nearby-vehicle request, centred on
        // its new location.
        if (events.message == "notify_single_vehicle_updated_success") {
            val vehicle = events.`object` as Vehicle

            if (vehicle.uniqueId.equals(vehicleId)) {
                nalHttpApiService.fetchNearbyVehicles(vehicle.location.latLng.latitude,
                        vehicle.location.latLng.longitude,
                        6)
                progressBar?.visibility = View.VISIBLE
            }
        }
    }

    private fun fetchVehicleLocation(id: Long) {
        // If the vehicle has no location, no request is made and the progress bar stays as it was.
        val vehicle = VehicleManager.getInstance().getItemFromId(id)
        if (vehicle.location != null) {
            nalHttpApiService.fetchNearbyVehicles(vehicle.location.latLng.latitude,
                    vehicle.location.latLng.longitude,
                    6)
            progressBar?.visibility = View.VISIBLE
        }
    }
}
