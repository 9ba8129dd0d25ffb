/*
 * Shows the list of geofences beside a Google map, with a collapsible search field in the toolbar.
 * One GeofenceListStore is created when the view inflates and shared by three users: the search
 * controller built with the options menu, and the list controller and adapter built once the map
 * is ready. Each of these is created only if the store already exists. onMapReady also creates the
 * map item and bottom sheet controllers and attaches the map-config child fragment, whose button
 * closes on map touch or the back key. onDestroy releases every controller, the adapter and the
 * store, and onStop logs the time on screen.
 */
package com.ixlevio.user.geofence.fragment

import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bharattrackingais.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.ixlevio.analytics3.Analytics
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventLogger
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.feature.geofence.GeofenceAdapter
import com.ixlevio.feature.geofence.GeofenceListStore
import com.ixlevio.feature.geofence.GeofenceSearchController
import com.ixlevio.user.geofence.controller.BottomSheetController
import com.ixlevio.user.geofence.controller.GeofenceItemController
import com.ixlevio.user.geofence.controller.GeofenceListController
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment

class GeofenceListFragment : BaseFragment(), OnMapReadyCallback,
    MenuItem.OnActionExpandListener, MapProvider {
    /**
     * Assigned only in onMapReady, so it stays null until the map is ready.
     */
    override var googleMap: GoogleMap? = null
        private set


    /**
     * Bound in bindButterKnife and read in onMapReady to build the adapter.
     */
    @BindView(R.id.rv_geofences)
    lateinit var rvGeofences: RecyclerView

    /**
     * Bound by ButterKnife and handed to BottomSheetController in onMapReady.
     */
    @BindView(R.id.bottom_sheet)
    lateinit var bottomSheet: LinearLayout
    /**
     * Added as a child only once the map is ready and not already added.
     */
    val configFragment = MapConfigFragment.newInstance()
    private var bottomSheetController: BottomSheetController? = null
    private var mapController: GeofenceItemController? = null
    private var searchController: GeofenceSearchController? = null
    private var listController: GeofenceListController? = null
    private var mapFragment: TouchSupportMapFragment? = null
    /**
     * Assigned only when the store exists in onMapReady, which is why onDestroy checks
     * isInitialized first.
     */
    private lateinit var geofenceAdapter: GeofenceAdapter
    private var geofenceListStore: GeofenceListStore? = null

    /**
     * Set in onStart; trackScreenExit logs the elapsed ms, so a start of 5000 and a stop at 8000
     * logs 3000.
     */
    private var startTimeMillis: Long = 0


    override fun getScreenName(): String? = "Profile_Geofence"

    // Logs the time spent on this screen, then records it as the current screen.
    private fun trackScreenExit() {

        EventLogger.trackWithPropertiesAndScreen(
            AnalyticsKeys.AnalyticsEvents.geofenceListingEvent(),
            Analytics.getTrackingId(),
            EventProperties().apply {
                put(
                    AnalyticsKeys.AnalyticsEvents.timeSpentKey(),
                    System.currentTimeMillis() - startTimeMillis
                )
            }
        )
        // The event above has already read the previous tracking id, so this name only applies to
        // events logged later.
        Analytics.setTrackingId("Geofence")
    }


    private fun initMapFragment() {
        // The cast is nullable, so a missing map fragment skips getMapAsync and onMapReady never
        // runs.
        mapFragment =
                childFragmentManager.findFragmentById(R.id.map) as TouchSupportMapFragment?
        mapFragment?.getMapAsync(this)
    }


    /**
     * No injection is done here because this screen has no injected members.
     */
    override fun setupComponents() {

    }


    companion object {
        fun createInstance(): GeofenceListFragment {
            val fragment = GeofenceListFragment()
            return fragment
        }
    }


    override fun setViewId(): Int {
        return R.layout.fragment_geofence_list
    }

    private fun setupBackKeyListener() {
        view?.let { v ->
            v.isFocusableInTouchMode = true
            v.requestFocus()
            v.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        // The back press is consumed only when closeFab returns true.
                        return configFragment.closeFab()
                    }
                    return false
                }
            })
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // Every touch event returns true, and only ACTION_DOWN closes the floating button.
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
        // The guard prevents adding configFragment twice when onMapReady runs again.
        if (!configFragment.isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.map_config_container, configFragment)
            transaction.commit()
            setupBackKeyListener()
        }
        mapController = GeofenceItemController(context!!, googleMap)
        bottomSheetController = BottomSheetController(bottomSheet)
        // The store is set in onFragmentViewInflated; if it is null, listController and the
        // adapter are never created.
        geofenceListStore?.let {
            listController = GeofenceListController(view!!, it)
            geofenceAdapter = GeofenceAdapter(
                rvGeofences, context!!, it
            )
        }
    }

    override fun bindButterKnife(view: View) {
        // The Unbinder result is not kept here, so the bindings are not explicitly unbound.
        ButterKnife.bind(this, view)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_geofence_listing, menu)
        setupSearchMenu(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onFragmentViewInflated() {
        initMapFragment()
        setHasOptionsMenu(true)
        geofenceListStore = GeofenceListStore()
    }

    override fun onDestroy() {
        // All resources are released before super.onDestroy; each call is null-safe, and the
        // adapter is guarded because it may never have been initialised.
        mapController?.release()
        bottomSheetController?.release()
        if (::geofenceAdapter.isInitialized) {
            geofenceAdapter.release()
        }
        searchController?.release()
        listController?.release()
        geofenceListStore?.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clears the background set while search is expanded, so it does not persist past this
        // view.
        appCompatActivity.supportActionBar?.setBackgroundDrawable(null)
        super.onDestroyView()
    }

    override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
        // Returning true allows the search item to collapse after the default background is
        // restored.
        appCompatActivity.supportActionBar?.setBackgroundDrawable(null)
        return true
    }

    override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
        // While search is expanded, the action bar uses bg_action_bar; returning true allows the
        // expansion.
        appCompatActivity.supportActionBar?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context!!,
                R.drawable.bg_action_bar
            )
        )

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                val searchView = item.actionView as SearchView
                // Integer.MAX_VALUE lets the search field stretch across the whole toolbar.
                searchView.maxWidth = Integer.MAX_VALUE
                val imageView =
                    searchView.findViewById<AppCompatImageView>(R.id.search_close_btn)
                imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_search_close_black))
                EventLogger.trackSimple("Geofence Detail")
            }
        }
        // Returns true for every item, including unhandled ones, so super.onOptionsItemSelected is
        // never consulted.
        return true
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        trackScreenExit()
    }

    private fun setupSearchMenu(menu: Menu?) {
        val searchItem = menu?.findItem(R.id.action_search)
        searchItem?.setOnActionExpandListener(this)
        // The menu must contain action_search with a SearchView action view; otherwise this cast
        // throws.
        val searchView = searchItem?.actionView as SearchView
        searchView.run {
            // The field shows as expanded instead of as an icon, and the magnifier image is
            // cleared below.
            setIconifiedByDefault(false)
            val mag = findViewById<ImageView>(R.id.search_mag_icon)
            mag.setImageDrawable(null)
        }
        // The search controller is created only if onFragmentViewInflated has already set the
        // store.
        geofenceListStore?.let {
            searchController = GeofenceSearchController(searchView, it)
        }
    }
}
