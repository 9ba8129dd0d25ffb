/*
 * Hosts the driver list and builds its controller from the fragment arguments: select mode,
 * whether change controls show, and the current driver id. The controller lives from view creation
 * to view destruction, when it is released.
 */
package com.ixlevio.drivers.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bharattrackingais.R
import com.ixlevio.drivers.controller.DriverCardController
import com.ixlevio.drivers.controller.DriversFragmentController

/**
 * The user's drivers. Opened for a vehicle (select mode) a tap assigns the driver; otherwise a
 * tap opens the driver for editing.
 */
class DriversFragment : Fragment() {

    private var controller: DriversFragmentController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_drivers_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments every flag reads false and there is no id, which is the manage mode
        // newInstance gives.
        val args = arguments ?: Bundle()
        val selectMode = args.getBoolean(ARG_SELECT_MODE)
        // containsKey separates a missing id from 0, since getLong returns 0 for a missing key.
        val driverId = if (args.containsKey(ARG_DRIVER_ID)) args.getLong(ARG_DRIVER_ID) else null
        controller = DriversFragmentController(
            view,
            DriverCardController(requireActivity(), selectMode),
            driverId,
            args.getBoolean(ARG_SHOW_CHANGE_CONTROLS)
        )
    }

    override fun onDestroyView() {
        // Released before super so the controller stops getting events once the view is gone.
        controller?.release()
        super.onDestroyView()
    }

    companion object {
        const val ARG_SELECT_MODE = "select_mode"
        const val ARG_SHOW_CHANGE_CONTROLS = "show_change_driver_controls"
        const val ARG_DRIVER_ID = "driver_id"

        /**
         * The list for assigning a driver to a vehicle whose current driver is [driverId].
         */
        @JvmStatic
        fun newSelectInstance(showChangeDriverControls: Boolean, driverId: Long?): DriversFragment =
            DriversFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_SELECT_MODE, true)
                    putBoolean(ARG_SHOW_CHANGE_CONTROLS, showChangeDriverControls)
                    // A null id leaves the key out, so the list highlights nothing and hides the
                    // remove button.
                    driverId?.let { putLong(ARG_DRIVER_ID, it) }
                }
            }

        /**
         * The list for managing drivers.
         */
        @JvmStatic
        fun newInstance(): DriversFragment = DriversFragment()
    }
}
