/*
 * Builds the row of actions for one vehicle: share location, ETA, nearest vehicles and navigate.
 * Construction injects the navigator, so createView can use it in click handlers. ETA and nearest
 * vehicles go through setClickIfEnabled and appear only when their feature flag is on; share and
 * navigate are always wired. Each click first performs its action, then logs an analytics event
 * tagged "Live View" with the vehicle's motion status.
 */
package com.ixlevio.vehicle1.location.fragment

import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.bharattrackingais.R
import com.ixlevio.appconfig.FeatureGatingManager
import com.ixlevio.landing.vehicle.manager.VehicleManager as VehicleFragmentDataManager
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.analytics3.AnalyticsKeys
import com.ixlevio.analytics3.EventProperties
import com.ixlevio.component.ComponentFactory
import com.ixlevio.factory.ActivityNavigator
import com.ixlevio.core.ui.ViewUtils
import com.ixlevio.vehicle1.analytics.EventTracker
import com.ixlevio.vehicle1.getMotionStatusName
import com.ixlevio.vehicle1.sharelocation.ShareLocationDialog

import javax.inject.Inject

class VehicleCtaBuilder(val vehicle: Vehicle) {
    /**
     * Filled by the inject call in init. Reading it before injection throws.
     */
    @Inject
    lateinit var activityNavigator: ActivityNavigator

    init {
        ComponentFactory.getInstance().getVehicleComponent().inject(this)
    }

    fun createView(activity: FragmentActivity): View {
        val view = View.inflate(activity, R.layout.view_vehicle_cta, null)
        view.findViewById<LinearLayout>(com.ixlevio.R.id.share_location).setOnClickListener {
            // Opens the share dialog for this vehicle, using the tag as the fragment manager key.
            ShareLocationDialog.newInstance(vehicle.uniqueId.toLong())
                .show(activity.supportFragmentManager, "share_location_dialog_tag")
            EventTracker.trackEventWithProperties(AnalyticsKeys.shareLocationEvent, "Live View", EventProperties().apply { put(AnalyticsKeys.vehicleStatus, vehicle.getMotionStatusName()) })
        }
        val etaCta = view.findViewById<LinearLayout>(com.ixlevio.R.id.eta)
        // Hidden with no listener when the "vehicle_eta" flag is off.
        setClickIfEnabled("vehicle_eta", etaCta, View.OnClickListener {
            activityNavigator.openVehicleEta(activity)
            EventTracker.trackEventWithProperties(AnalyticsKeys.etaEvent, "Live View", EventProperties().apply { put(AnalyticsKeys.vehicleStatus, vehicle.getMotionStatusName()) })
        })
        val closestCta = view.findViewById<LinearLayout>(com.ixlevio.R.id.nearest_vehicle)
        // Passes the vehicle id so the nearest-vehicles screen can search around this vehicle.
        setClickIfEnabled("general_nearest_asset_locator", closestCta, View.OnClickListener {
            activityNavigator.openNearestVehicles(activity, vehicle.uniqueId.toLong())
            EventTracker.trackEventWithProperties(AnalyticsKeys.nearestVehicleEvent, "Live View", EventProperties().apply { put(AnalyticsKeys.vehicleStatus, vehicle.getMotionStatusName()) })


        })
        view.findViewById<LinearLayout>(com.ixlevio.R.id.navigate).setOnClickListener {
            // Fetches the vehicle from the manager at click time, so navigation uses the manager's
            // stored location rather than this builder's copy.
            val managerVehicle = VehicleFragmentDataManager.getInstance().getItemFromId(vehicle.uniqueId)
            activityNavigator.openNavigation(activity, managerVehicle.location)
            EventTracker.trackEventWithProperties(AnalyticsKeys.navigateEvent, "Live View", EventProperties().apply { put(AnalyticsKeys.vehicleStatus, vehicle.getMotionStatusName()) })
        }
        return view
    }

    /**
     * Flags are checked once, when createView runs. A flag changed later does not alter a view
     * already built.
     */
    private fun setClickIfEnabled(featureCode: String, view: View, listener: View.OnClickListener) {
        if (FeatureGatingManager.getInstance().isFeatureEnabled(featureCode)) {
            ViewUtils.show(view)
            view.setOnClickListener(listener)
        } else {
            ViewUtils.hide(view)
        }
    }
}
