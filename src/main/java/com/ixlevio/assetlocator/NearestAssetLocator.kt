/*
 * Shows a map and a list of the vehicles nearest a chosen point, and draws the route to the
 * selected vehicle. Once the map is ready, the fragment builds its presenter and camera helper. A
 * location then comes either from LocationHelper's callback or from an ON_PLACE_SELECTED event;
 * both clear the map, pin the point and start fetchNearbyVehicles through the presenter.
 * Responses, failures, list selections and picked places arrive as BaseEvent messages on EventBus
 * and are handled in onAssetLocatorEventsReceived on the main thread. vehicleLocations and markers
 * are kept in the same order, so one selected index addresses both.
 */
package com.ixlevio.assetlocator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.bharattrackingais.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixlevio.assetlocator.model.VehicleLocation
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.AnalyticsTracker
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.core.event.BaseEvent
import com.ixlevio.map.VehicleMapCamera
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.data.AppRatingManager.ScreenLogger
import com.ixlevio.utils.LocationHelper
import com.ixlevio.utils.MapUtils
import com.ixlevio.utils.TimeConstants
import com.ixlevio.vehicle1.icon.factory.IconFactory
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NearestAssetLocator : BaseFragment(), OnMapReadyCallback,
    AssetLocatorView, View.OnClickListener, MapProvider {
    /**
     * Wall-clock millis set in onStart. onStop compares against it for the landing-screen check
     * and reports the difference as the search duration.
     */
    private var startTime: Long = 0

    /**
     * Read-only alias of mapRenderer; it is null until onMapReady builds the camera helper.
     */
    val mapManager: VehicleMapCamera?
        get() = mapRenderer

    @Inject
    lateinit var mapUtils: MapUtils

    override fun getScreenName(): String? {
        return "NAL_Dashboard"
    }

    override fun setupComponents() {
        ComponentFactory.getInstance().component.inject(this)
    }

    /**
     * Set only in onMapReady; reading it earlier throws because it is lateinit.
     */
    override lateinit var googleMap: GoogleMap

    fun getMap(): GoogleMap {
        return googleMap
    }

    /**
     * Created in showLoading, so showVehicles needs showLoading to have run first.
     */
    private lateinit var nalRecyclerAdapter: NALRecyclerAdapter
    /**
     * The route currently on the map. It is removed before a newly selected vehicle's route is
     * drawn, and hideLoading fits the camera to it.
     */
    private var routePolyline: Polyline? = null
    private var mapFragment: TouchSupportMapFragment? = null
    /**
     * Becomes true on the first successful response and is never reset here; it gates the
     * landing-screen log in onStop.
     */
    private var responseReceived = false

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    private var mapRenderer: VehicleMapCamera? = null

    /**
     * Created together with the fragment and added as a child only once, in onMapReady, when it is
     * not already added.
     */
    private val locationFragment = MapConfigFragment.newInstance()
    /**
     * Assigned in onMapReady, so the event handler and the location callback that use it need the
     * map to be ready first.
     */
    lateinit var presenter: AssetLocatorContract

    @Inject
    lateinit var currentLocationUtil: LocationHelper

    @Inject
    lateinit var iconFactory: IconFactory

    @BindView(R.id.recenter)
    lateinit var recenter: FloatingActionButton

    @BindView(R.id.rv_nearest_vehicles)
    lateinit var rvNearestVehicles: RecyclerView

    @BindView(R.id.edit_location)
    lateinit var editLocationParent: LinearLayout

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.search_location)
    lateinit var searchLocation: TextView

    @BindView(R.id.no_location_found)
    lateinit var noLocationFound: View

    private var unbinder: Unbinder? = null
    /**
     * Holds the current results and is handed to the adapter; the index sent with
     * ON_VEHICLE_SELECTED points into it.
     */
    private val vehicleLocations = ArrayList<VehicleLocation>()
    /**
     * Markers added in showVehicleRoute in the same order as the results, so one index selects
     * both the row and its marker.
     */
    private val markers = ArrayList<Marker>()

    override fun onFragmentViewInflated() {
        // The check avoids a second registration, since onAttach registers too and EventBus
        // rejects registering the same subscriber twice; after onDestroyView unregisters, a new
        // view registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initMapFragment()
    }

    private fun initMapFragment() {
        // The child under R.id.map must be a TouchSupportMapFragment; otherwise the cast or the !!
        // fails.
        mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as TouchSupportMapFragment?
        mapFragment!!.getMapAsync(this)
    }

    override fun setViewId(): Int {
        return R.layout.fragment_nearest_asset_locator
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Stores the map before VehicleMapCamera is built from it, since later view methods draw
        // through both.
        this.googleMap = googleMap
        mapRenderer = VehicleMapCamera(this.googleMap!!, this.context)
        // Tapping an info window opens vehicle details. The tag is the VehicleLocation set in
        // showVehicleRoute, and untagged markers are ignored.
        googleMap.setOnInfoWindowClickListener { marker ->
            val locationDetail = marker.tag as VehicleLocation?
            if (locationDetail != null) {
                activityNavigator.navigateToVehicleDetail(
                    activity,
                    locationDetail.vehicleId
                )
            }
        }
        presenter = AssetLocatorPresenter(this)
        // Replaces the injected LocationHelper with one built on this fragment's context.
        currentLocationUtil = LocationHelper(this.context)
        editLocationParent.setOnClickListener(this)
        recenter.setOnClickListener(this)
        this.googleMap!!.isBuildingsEnabled = true
        // Starts the current-location flow as soon as the map is ready; the recenter button
        // repeats this same step.
        checkPermissionTakePermission()
        // A touch-down anywhere on the map closes the config fab, and the listener returns true
        // for every event.
        mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onMapTouch(event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    locationFragment.closeFab()
                }
                return true
            }
        })
        // Adding the config fragment and the back-key listener only when not yet added keeps them
        // from being duplicated if the map becomes ready again.
        if (!locationFragment.isAdded) {
            childFragmentManager.beginTransaction().add(R.id.map_config_container, locationFragment).commit()
            setupBackKeyListener()
        }
    }

    private fun setupBackKeyListener() {
        val view = view
        view?.let {
            it.isFocusableInTouchMode = true
            it.requestFocus()
            // Lets the map config fragment handle the back key first
            it.setOnKeyListener { _, keyCode, event ->
                if ((event != null) && (event.action == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_BACK) {
                    locationFragment.closeFab()
                } else {
                    false
                }
            }
        }
    }

    override fun bindButterKnife(view: View) {
        unbinder = ButterKnife.bind(this, view)
    }

    override fun showLocation(source: LatLng) {
        mapRenderer?.addMarker(source, R.drawable.ic_location_pointer)
    }

    override fun showAddress(charSequence: CharSequence?) {
        searchLocation.text = charSequence
    }

    override fun showPolyline(latLngs: List<LatLng>) {
        // Keeps the returned polyline so it can be removed on the next selection and fitted in
        // hideLoading; it stays null when there is no camera helper.
        routePolyline = mapRenderer?.drawPolyline(latLngs)
    }

    override fun showVehicleRoute(vehicleLocations: List<VehicleLocation>) {
        // Only the list is cleared here; old map markers go with the googleMap.clear calls that
        // come before each search.
        markers.clear()
        for (eachLocation in vehicleLocations) {
            val markerOptions = MarkerOptions()
            // A null lat, long or orientation makes the !! throw while the marker is built.
            markerOptions.position(
                LatLng(
                    eachLocation.lat!!.toDouble(),
                    eachLocation.long!!.toDouble()
                )
            )
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_icon))
            markerOptions.rotation(eachLocation.orientation!!.toFloat())
            markerOptions.title(eachLocation.vehicleNumber)
            markerOptions.snippet(TimeConstants.formatTime(eachLocation.time, context))
            val vehicleMarker: Marker? = googleMap!!.addMarker(markerOptions)
            // The tag lets the info-window listener recover this VehicleLocation; the camera
            // helper then sets the icon from iconFactory's selected icon.
            vehicleMarker!!.setTag(eachLocation)
            mapRenderer?.setMarkerIcon(
                vehicleMarker,
                iconFactory.selectedIcon.getIconRes()
            )
            markers.add(vehicleMarker)
        }
    }

    override fun showVehicles(vehicleLocations: List<VehicleLocation>) {
        this.vehicleLocations.clear()
        this.vehicleLocations.addAll(vehicleLocations)
        // Highlights the first row, which matches the route drawn for index 0 after a successful
        // response.
        nalRecyclerAdapter.setSelectedPosition(0)
        nalRecyclerAdapter.notifyDataSetChanged()
        noLocationFound.visibility = View.GONE
    }

    override fun showLoading() {
        // Builds the adapter over the shared vehicleLocations list and attaches it with a vertical
        // layout and a divider.
        nalRecyclerAdapter = NALRecyclerAdapter(context!!, vehicleLocations)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvNearestVehicles.layoutManager = linearLayoutManager
        val mDividerItemDecoration = DividerItemDecoration(
            rvNearestVehicles.context,
            linearLayoutManager.orientation
        )
        rvNearestVehicles.addItemDecoration(mDividerItemDecoration)
        rvNearestVehicles.adapter = nalRecyclerAdapter
    }

    override fun hideLoading() {
        // Fits the camera to the last drawn route when both the route and the camera helper exist;
        // otherwise the camera stays where it is.
        if (routePolyline != null && mapRenderer != null) {
            mapRenderer!!.fitPolyline(routePolyline!!)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.recenter -> {
                AnalyticsTracker.logEvent("Asset_Locator_Map_Current_Location")
                // Recenter logs the analytics event, then runs the permission and location check
                // again.
                checkPermissionTakePermission()
            }
            R.id.edit_location -> {
                // Stops location updates first, so a late current-location fix cannot replace the
                // place being edited. The row is then disabled until onResume turns it back on,
                // which blocks a second tap.
                currentLocationUtil.stopLocationUpdates()
                activityNavigator.navigateToEditLocation(activity)
                editLocationParent.isEnabled = false
            }
        }
    }

    override fun onLocationPermissionGranted() {
        // The shared locationListener receives either a fix or null.
        currentLocationUtil.requestLocation(locationListener)
    }

    override fun onLocationPermissionDenied() {
        // Without permission, shows the search prompt and the empty state, and hides any spinner.
        Toast.makeText(context, R.string.location_permission_denied, Toast.LENGTH_LONG).show()
        searchLocation.setText(R.string.search_location_here)
        noLocationFound.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetLocatorEventsReceived(event: BaseEvent) {
        when (event.message) {
            LocatorEvent.ON_PLACE_SELECTED -> {
                // Clears old markers and the route, pins the place, and shows the spinner until a
                // response event arrives.
                val latLng = event.`object` as LatLng
                googleMap!!.clear()
                presenter.showLocation(latLng)
                progressBar.visibility = View.VISIBLE
                presenter.fetchNearbyVehicles(latLng)
            }
            LocatorEvent.ON_VEHICLE_SELECTED -> {
                // Removes the previous route before drawing the chosen one. For example, index 2
                // opens the third marker's info window and decodes the third result's
                // polylinePoints.
                if (routePolyline != null) {
                    routePolyline!!.remove()
                }
                val data = event.`object` as Int
                val details = vehicleLocations[data]
                markers[data].showInfoWindow()
                presenter.showPolyline(mapUtils.decodePolyline(details.polylinePoints))
            }
            LocatorEvent.ON_NAL_RESPONSE_SUCCESS -> {
                responseReceived = true
                progressBar.visibility = View.GONE
                // The payload is cast to a list of VehicleLocation and passed to the presenter
                // twice, once for the rows and once for the markers.
                presenter.showVehicles(event.`object` as List<VehicleLocation>)
                presenter.showVehicleRoute(event.`object` as List<VehicleLocation>)
                // Draws no route for an empty result list.
                if (vehicleLocations.isNotEmpty()) {
                    // The first result's route is drawn by default, matching the row highlighted
                    // in showVehicles.
                    presenter.showPolyline(mapUtils.decodePolyline(vehicleLocations[0].polylinePoints))
                }
            }
            LocatorEvent.ON_NAL_RESPONSE_FAILURE -> {
                // A failure only hides the spinner and shows a toast; the list keeps its previous
                // rows.
                progressBar.visibility = View.GONE
                Toast.makeText(context, getString(R.string.error_message), Toast.LENGTH_LONG).show()
            }
        }
    }

    private val locationListener = object : LocationHelper.LocationCallback() {
        override fun onLocation(location: Location?) {
            // Switches to the UI thread and checks isSafe() before touching any view. A null
            // location shows the empty state instead of starting a search.
            activity?.runOnUiThread {
                if (isSafe()) {
                    if (location != null) {
                        val latLng = LatLng(location.latitude, location.longitude)
                        // Follows the same steps as a picked place, plus the your-location label
                        // and a camera move to the fix.
                        googleMap!!.clear()
                        presenter.showAddress(getString(R.string.your_location))
                        presenter.showLocation(latLng)
                        progressBar.visibility = View.VISIBLE
                        presenter.fetchNearbyVehicles(latLng)
                        mapManager?.animateCameraTo(latLng, null)
                    } else {
                        searchLocation.setText(R.string.search_location_here)
                        progressBar.visibility = View.GONE
                        noLocationFound.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the edit-location row that the tap in onClick disabled.
        editLocationParent.isEnabled = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (unbinder != null) {
            unbinder!!.unbind()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Logs the landing screen once results were shown and the screen stayed open long enough
        if (responseReceived && System.currentTimeMillis() - startTime > TimeConstants.SESSION_DURATION) {
            ScreenLogger.logScreen("LANDING")
        }
        trackSearchDuration()
    }

    private fun trackSearchDuration() {
        // Sends the time elapsed since onStart under the duration key, tagged with the current
        // tracking id. For example, a start at 10,000 ms and a stop at 25,000 ms gives 15,000.
        val name = AnalyticsKeys.searchEventName()
        val trackingID = Analytics.trackingId
        val eventProperties = EventProperties()
        eventProperties.put(
            AnalyticsKeys.durationKey(),
            System.currentTimeMillis() - startTime
        )
        EventLogger.trackWithPropertiesAndScreen(name, trackingID, eventProperties)
        // The tracking id is replaced only after the event is sent, so this event carries the
        // previous value and later events carry the new one.
        Analytics.trackingId = "Find Nearest Vehicle"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 1 is handled. On RESULT_OK the place's address becomes the label and
        // its coordinates go to the presenter; the non-null assertions require a context, an
        // intent and an address.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                val place = PlaceAutocomplete.getPlace(this.context!!, intent!!)
                presenter.showAddress(place.address!!)
                presenter.onPlaceSelected(place.latLng)
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                PlaceAutocomplete.getStatus(this.context!!, intent!!)
            }
        }
    }

    companion object Factory {
        /**
         * Returns a new fragment with no arguments set.
         */
        fun newInstance(title: String): NearestAssetLocator {
            return NearestAssetLocator()
        }
    }
}
