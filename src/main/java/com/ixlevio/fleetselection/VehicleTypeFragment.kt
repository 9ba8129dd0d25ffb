/*
 * Screen that lists six vehicle types in a two-column grid backed by FleetTypeAdapter. When its
 * view is inflated it sets the host activity's status bar color and builds the list. The time
 * between onStart and onStop is reported as a language-changed event with the current locale.
 * After that, the shared Analytics.trackingId is set to this screen's label.
 */
package com.ixlevio.fleetselection

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.bharattrackingais.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.analytics3.Analytics
import com.ixlevio.core.utils.LocaleHelper
import com.ixlevio.injection.session.FleetTypeAdapter
import com.ixlevio.analytics2.EventTracker
import com.ixlevio.onboarding.activities.FleetInfoInputActivity
import com.ixlevio.requestform.VehicleType
import com.ixlevio.requestform.VehicleTypeItem
import kotlinx.android.synthetic.main.fragment_select_vehicle_type.*

class VehicleTypeFragment : BaseFragment() {
    // Set in onStart and subtracted from the current time in trackLanguageScreenTime.
    private var startTime: Long = 0L
    override fun getScreenName(): String? = null

    override fun setupComponents() {

    }

    override fun setViewId(): Int = R.layout.fragment_select_vehicle_type


    // Sends the current trackingId, the activity's locale language and the elapsed milliseconds,
    // e.g. 5_000 to 12_500 gives 7_500. It then sets trackingId to "Select Vehicle" so later
    // events carry it as their ref.
    private fun trackLanguageScreenTime() {
        EventTracker.trackLanguageChanged(
            Analytics.trackingId,
            LocaleHelper.getLanguage(activity), System.currentTimeMillis() - startTime
        )
        Analytics.trackingId = "Select Vehicle"
    }

    companion object Factory {
        fun newInstance(): VehicleTypeFragment = VehicleTypeFragment()
    }

    private lateinit var vehicleList: ArrayList<VehicleTypeItem>
    private lateinit var vehicleCardAdapter: FleetTypeAdapter

    // Casts the host to FleetInfoInputActivity, so this fragment only works inside that activity.
    override fun onFragmentViewInflated() {
        (activity as FleetInfoInputActivity).setStatusBarColor(ContextCompat.getColor(context!!, R.color.fleet_type_status_color))
        populateVehicleList()
    }

    override fun bindButterKnife(view: View?) {

    }


    // The list is rebuilt on each call, and the order of the adds sets the grid layout: truck|bus,
    // taxi|car, bike|others.
    private fun populateVehicleList() {
        vehicleList = ArrayList()
        vehicleList.add(
            VehicleTypeItem(
                getString(R.string.vehicle_name_truck),
                R.drawable.ic_fleet_truck,
                VehicleType.TRUCK.num,
                R.color.fleet_type_truck_bg,
                R.color.fleet_type_truck_status_bar
            )
        )
        vehicleList.add(
            VehicleTypeItem(
                getString(R.string.vehicle_name_bus), R.drawable.ic_fleet_bus,
                VehicleType.BUS.num,
                R.color.fleet_type_bus_bg,
                R.color.fleet_type_bus_status_bar
            )
        )
        vehicleList.add(
            VehicleTypeItem(
                getString(R.string.vehicle_name_taxi), R.drawable.ic_fleet_taxi,
                VehicleType.TAXI.num,
                R.color.fleet_type_taxi_bg,
                R.color.fleet_type_taxi__status_bar
            )
        )

        vehicleList.add(
            VehicleTypeItem(
                getString(R.string.vehicle_name_car), R.drawable.ic_fleet_car,
                VehicleType.CAR.num,
                R.color.fleet_type_car_bg,
                R.color.fleet_type_car_status_bar
            )
        )

        vehicleList.add(
            VehicleTypeItem(
                getString(R.string.vehicle_name_bike), R.drawable.ic_fleet_bike,
                VehicleType.BIKE.num,
                R.color.fleet_type_bike_bg,
                R.color.fleet_type_bike_status_bar
            )
        )

        // Uses VehicleType.OTHER.num, which FleetSizeFragment maps to the other event rather than
        // the truck fallback.
        vehicleList.add(
            VehicleTypeItem(
                getString(R.string.others), R.drawable.ic_fleet_tyre,
                VehicleType.OTHER.num,
                R.color.fleet_type_other_bg,
                R.color.fleet_type_other_status_bar
            )
        )

        // A span count of 2 lays the six items out in three rows.
        rv_vehicle_type.layoutManager = GridLayoutManager(context, 2)
        // The adapter gets the list and this fragment's fragmentManager.
        vehicleCardAdapter = FleetTypeAdapter(vehicleList, fragmentManager)
        rv_vehicle_type.adapter = vehicleCardAdapter
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Reports once for each onStart/onStop span.
        trackLanguageScreenTime()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
