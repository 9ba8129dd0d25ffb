/*
 * Looks up the vehicle whose id arrives in the "vehicle_id" argument. The immobilizer section is
 * handed to a MobilizerController only when that vehicle is found and uses immobilization;
 * otherwise the section is hidden. The icon picker is added as a child fragment on first creation
 * only.
 */
package com.ixlevio.vehicle1.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bharattrackingais.R
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.vehicle1.icon.fragment.SelectIconFragment
import com.ixlevio.vehicle1.immoblise.MobilizerController

/**
 * Per-vehicle settings: the map icon, and the immobilizer switch for vehicles that have one.
 */
class VehicleSettingFragment : Fragment() {
    private var mobilizerController: MobilizerController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_vehicle_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to id 0, which goes to the lookup like any other id.
        val vehicleId = arguments?.getLong("vehicle_id") ?: 0L
        val vehicle = VehicleManager.getInstance().getItemFromId(vehicleId)
        val mobilizerView = view.findViewById<View>(R.id.vehicle_setting_mobilizer)
        if (vehicle != null && vehicle.isUsesImmobilization) {
            mobilizerController = MobilizerController(mobilizerView, vehicleId)
        } else {
            mobilizerView.visibility = View.GONE
        }
        // On recreation the child fragment manager restores SelectIconFragment itself, so adding
        // it again would put a second one in the container.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.vehicle_setting_icon_container, SelectIconFragment.newInstance())
                .commit()
        }
    }
}
