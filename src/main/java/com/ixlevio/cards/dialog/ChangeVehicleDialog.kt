/*
 * Fills a spinner with the vehicles held by VehicleManager. Confirm posts the selected Vehicle
 * itself through the default EventBus and closes; cancel closes without posting. Back press and
 * outside taps cannot dismiss it.
 */
package com.ixlevio.cards.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.bharattrackingais.R
import com.ixlevio.cards.exception.ErrorMessageException
import com.ixlevio.landing.vehicle.manager.VehicleManager
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import org.greenrobot.eventbus.EventBus

/**
 * Picks the vehicle a card is attached to and posts change_vehicle_user_approved with it.
 */
class ChangeVehicleDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        val rootView = inflater.inflate(R.layout.dialog_change_vehicle, container, false)
        // A null list from the manager becomes empty, which leaves the spinner with nothing
        // selected.
        val vehicles: List<Vehicle> = VehicleManager.getInstance().getDataList() ?: emptyList()
        val spinner = rootView.findViewById<Spinner>(R.id.change_vehicle_spinner)!!
        spinner.adapter = VehicleSpinnerAdapter(rootView.context, vehicles, inflater)
        rootView.findViewById<View>(R.id.change_vehicle_cancel)!!.setOnClickListener { dismiss() }
        rootView.findViewById<View>(R.id.change_vehicle_confirm)!!.setOnClickListener {
            // selectedItem is null when the spinner is empty; that shows the no-vehicle toast and
            // keeps the dialog open.
            val vehicle = spinner.selectedItem as Vehicle?
            if (vehicle == null) {
                Toast.makeText(context, R.string.no_vehicle, Toast.LENGTH_SHORT).show()
            } else {
                EventBus.getDefault().post(ErrorMessageException("change_vehicle_user_approved", vehicle))
                dismiss()
            }
        }
        return rootView
    }

    companion object {
        @JvmStatic
        fun newInstance(): ChangeVehicleDialog = ChangeVehicleDialog()
    }
}
