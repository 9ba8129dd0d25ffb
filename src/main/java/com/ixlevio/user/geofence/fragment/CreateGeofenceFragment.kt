/*
 * Adds or edits a geofence on a Google map. The map loads asynchronously, and onMapReady builds an
 * AddGeofenceController from the inflated view, the optional geofence passed in the arguments and
 * a VehicleMapCamera. It also attaches a map-config child fragment whose floating button closes on
 * map touch or the back key. Between onStart and onStop the fragment listens on the default
 * EventBus for GeofenceEvent messages that ask for a location permission check or the place
 * picker, and the picked place returns through onActivityResult to the controller. Location fixes
 * go back to the UI thread through LocationFetchRunnable, and the time on screen is logged at
 * onStop.
 */
package com.ixlevio.user.geofence.fragment

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import butterknife.ButterKnife
import butterknife.Unbinder

import com.bharattrackingais.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.map.VehicleMapCamera
import com.ixlevio.utils.KeyboardUtils
import com.ixlevio.utils.LocationHelper
import com.ixlevio.utils.MapUtils
import com.ixlevio.utils.ToastUtils
import com.ixlevio.feature.geofence.GeofenceEvent
import com.ixlevio.user.geofence.controller.AddGeofenceController
import com.ixlevio.user.geofence.model.Geofence
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateGeofenceFragment : BaseFragment(), OnMapReadyCallback,
    MapProvider {
    /**
     * Assigned only in onMapReady, so it stays null until the map is ready, and the private setter
     * keeps MapProvider callers read-only.
     */
    override var googleMap: GoogleMap? = null
        private set

    @Inject
    lateinit var placeHelper: MapUtils

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    private lateinit var unbinder: Unbinder

    /**
     * Created once per fragment instance, but only added as a child once the map is ready and only
     * if it is not already added.
     */
    val configFragment = MapConfigFragment.newInstance()

    private var locationProvider: LocationHelper? = null

    private var geofenceController: AddGeofenceController? = null

    private var mapFragment: TouchSupportMapFragment? = null

    companion object {
        /**
         * Any title other than R.string.title_add_geofence turns on edit mode, so passing an edit
         * title stores "edit_geofence" as true; geofence may be null for a new one.
         */
        fun newInstance(title: Int, geofence: Geofence?): CreateGeofenceFragment {
            return CreateGeofenceFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("edit_geofence", title != R.string.title_add_geofence)
                    putParcelable("geofence", geofence)

                }
            }
        }
    }

    /**
     * A fix is forwarded only while isSafe holds, and it is handed to the UI thread through
     * runOnUiThread instead of being handled here.
     */
    private val locationListener = object : LocationHelper.LocationCallback() {
        override fun onLocation(location: Location?) {
            if (isSafe)
                appCompatActivity.runOnUiThread(LocationFetchRunnable(location))
        }
    }


    /**
     * Set in onStart and subtracted in trackGeofenceScreen, so a start of 10000 and a stop at
     * 25000 logs 15000 ms.
     */
    private var startTimeMillis: Long = 0


    override fun getScreenName(): String? = null

    // Logs the time spent on the add or edit screen, then records it as the current screen.
    private fun trackGeofenceScreen() {
        val event: String
        val screen: String
        // Missing arguments or a missing flag count as add mode.
        if (arguments?.getBoolean("edit_geofence", false) == true) {
            event = AnalyticsKeys.AnalyticsEvents.editGeofenceEvent()
            screen = "Edit Geofence"
        } else {
            event = AnalyticsKeys.AnalyticsEvents.addGeofenceEvent()
            screen = "Add Geofence"

        }


        EventLogger.trackWithPropertiesAndScreen(
            event,
            Analytics.getTrackingId(),
            EventProperties().apply {
                put(
                    AnalyticsKeys.AnalyticsEvents.timeSpentKey(),
                    System.currentTimeMillis() - startTimeMillis
                )
            }
        )
        // The event above has already read the previous tracking id, so the screen name only
        // applies to events logged later.
        Analytics.setTrackingId(screen)
    }

    private fun initMapFragment() {
        // The cast is nullable, so if no map fragment is found, getMapAsync is skipped and
        // onMapReady never runs.
        mapFragment =
                childFragmentManager.findFragmentById(R.id.map) as TouchSupportMapFragment?
        mapFragment?.getMapAsync(this)
    }


    override fun setViewId(): Int {
        return R.layout.fragment_create_geofence
    }

    private fun setupBackKeyListener() {
        view?.let { v ->
            v.isFocusableInTouchMode = true
            v.requestFocus()
            v.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        // The back press is consumed only when closeFab returns true; otherwise
                        // normal back handling continues.
                        return configFragment.closeFab()
                    }
                    return false
                }
            })
        }
    }

    override fun setupComponents() {
        ComponentFactory.getInstance().getUserComponent().inject(this)
    }

    override fun bindButterKnife(view: View) {
        unbinder = ButterKnife.bind(this, view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK is handled, so a cancelled pick is ignored; before
        // the map is ready the controller is null and the place is dropped.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val place = PlaceAutocomplete.getPlace(context!!, data)
            geofenceController?.onPlaceSelected(place)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_geofence, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onDestroy() {
        super.onDestroy()
        geofenceController?.release()
        unbinder.unbind()
    }

    override fun onFragmentViewInflated() {
        initMapFragment()
        setHasOptionsMenu(true)
        // The provider is created here but asked for a location only after permission is granted.
        locationProvider = LocationHelper(context)
    }

    /**
     * Delivered on the main thread, and only while registered between onStart and onStop; unknown
     * messages fall through the when and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvents(geofenceEvent: GeofenceEvent) {

        when (geofenceEvent.message) {
            "check_loc_per" -> {
                checkPermissionTakePermission()
            }
            "open_place_picker_activity" -> {
                activityNavigator.openPlacePicker(activity)
            }
        }
    }

    override fun onLocationPermissionDenied() {
        super.onLocationPermissionDenied()
        ToastUtils.showLongToast(context!!.getString(R.string.loc_perm_denied))
    }

    override fun onLocationPermissionGranted() {
        super.onLocationPermissionGranted()
        // If the view has not been inflated yet, the provider is null and no request is made.
        locationProvider?.requestLocation(locationListener)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.geofence_save -> {

                // Requires the fragment to be attached with a live view, since both are
                // force-unwrapped.
                KeyboardUtils.hideKeyboard(view!!, context!!)
                // This does nothing until onMapReady has created the controller.
                geofenceController?.saveGeofence()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
        // Registration here and unregistration in onStop keep the EventBus subscription balanced
        // across repeated start/stop cycles.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        trackGeofenceScreen()
        EventBus.getDefault().unregister(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val geofence = arguments?.getParcelable<Geofence>("geofence")
        // Every controller-driven action (place selection, saving, release) waits on this map
        // callback, and view!! requires the view to still exist.
        geofenceController =
                AddGeofenceController(
                    view!!,
                    geofence,
                    VehicleMapCamera(googleMap, context)
                )
        // Every touch event returns true, but only ACTION_DOWN closes the floating button.
        mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onMapTouch(event: MotionEvent?): Boolean {
                event?.let {
                    if (it.action == MotionEvent.ACTION_DOWN) {
                        configFragment.closeFab()
                    }
                }
                return true
            }
        })
        // The guard stops configFragment from being added twice if onMapReady runs again; the
        // back-key listener is installed only in this branch.
        if (!configFragment.isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.map_config_container, configFragment)
            transaction.commit()
            setupBackKeyListener()
        }
    }
}
