/*
 * Shows a map for one vehicle and hands that map to a presenter once it is ready.
 * onFragmentViewInflated reads the vehicle id from the arguments and asks for the map
 * asynchronously. onMapReady then stores the map, builds and starts the presenter with that id,
 * routes map touches and the back key to the config fragment's closeFab, and adds that config
 * fragment as a child. onStart records a start time, and onStop compares it against a minimum
 * screen time before logging a visit. onDestroyView stops the presenter.
 */
package com.ixlevio.vehicle1.injection2

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.Fragment

import com.bharattrackingais.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.data.AppRatingManager
import com.ixlevio.utils.TimeConstants
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment

class VehicleDetailFragment : BaseFragment(), OnMapReadyCallback, MapProvider {

    /**
     * Looked up in initMapFragment; stays null until the view has been inflated.
     */
    private var mapFragment: TouchSupportMapFragment? = null
    override var googleMap: GoogleMap? = null
    /**
     * Reset on every onStart. For example, a start at 1000 and a stop at 6000 gives 5000 ms of
     * visible time for onStop to check.
     */
    private var startTimeMillis: Long = 0
    /**
     * Must be read from the arguments before onMapReady runs, because the presenter is built with
     * it.
     */
    private var vehicleId: Long = 0

    override fun bindButterKnife(view: View?) {
    }

    companion object VehicleDetailFactory {
        /**
         * Stores the id under "vehicle_id", the same key onFragmentViewInflated reads back.
         */
        fun newInstance(vehicleId: Long) : Fragment {
            val fragment = VehicleDetailFragment()
            val bundle = Bundle()
            bundle.putLong("vehicle_id", vehicleId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Null until onMapReady. onStop and onDestroyView use safe calls, so they do nothing if the
     * map never arrived.
     */
    private var mapController: VehicleMapPresenter? = null
    /**
     * Created once per fragment instance and reused. The isAdded check in onMapReady keeps it from
     * being added twice, which FragmentManager rejects.
     */
    private val mapConfigFragment = MapConfigFragment.newInstance()

    override fun getScreenName(): String {
        return "NAL_Vehicle_Detail"
    }

    override fun setViewId(): Int {
        return R.layout.fragment_vehicle_detail_nal
    }

    override fun setupComponents() {

    }

    private fun initMapFragment() {
        // The cast throws if the map child is missing or is of another type.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as TouchSupportMapFragment

        mapFragment!!.getMapAsync(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapController?.stop()
    }

    override fun onFragmentViewInflated() {
        // Throws if the fragment was created without arguments rather than through newInstance.
        vehicleId = arguments!!.getLong("vehicle_id")
        initMapFragment()
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Counts the visit towards app rating only if locations were shown and the screen stayed open long enough
        if (mapController?.vehicleLocations?.isNotEmpty() == true && System.currentTimeMillis() - startTimeMillis > TimeConstants.MIN_SCREEN_TIME_MILLIS) {
            AppRatingManager.ScreenLogger.logScreenVisit("VEHICLE_DETAIL")
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        // Throws if the view is already gone or the map is null when this callback fires.
        mapController = VehicleMapPresenter(view!!, vehicleId, googleMap!!)
        mapController?.start()

        mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onMapTouch(motionEvent: MotionEvent?): Boolean {
                if (motionEvent != null) {
                    // Only a press closes the fab; moves and releases are ignored. Every touch is
                    // still reported as handled.
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        mapConfigFragment.closeFab()
                    }
                }
                return true
            }
        })
        if (!mapConfigFragment.isAdded) {
            val childFragmentTransaction = childFragmentManager.beginTransaction()
            childFragmentTransaction.add(R.id.map_config_container, mapConfigFragment)
            // The commit is only scheduled, and the back-key listener is installed only on the
            // call that adds the config fragment.
            childFragmentTransaction.commit().also {
                setupBackKeyListener()
            }
        }
    }

    private fun setupBackKeyListener() {
        view?.run {
            // The root view must be focusable and focused to receive key events.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                if ((event != null) && (event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    // The back press is consumed only when closeFab returns true; otherwise false
                    // lets normal back handling go on.
                    return@setOnKeyListener mapConfigFragment.closeFab()
                }
                return@setOnKeyListener false
            }
        }
    }
}
