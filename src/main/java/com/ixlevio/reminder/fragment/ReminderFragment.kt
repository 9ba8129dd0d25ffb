/*
 * Tab that hosts the reminder list: it inflates fragment_reminder, then hands the view and the
 * vehicle id from its arguments to a new ReminderFragmentController, which loads the reminders at
 * once. The controller lives only as long as the view and is released in onDestroyView, which
 * cancels its latest request.
 */
package com.ixlevio.reminder.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bharattrackingais.R

/**
 * "Reminders" tab of the vehicle detail screen.
 */
class ReminderFragment : Fragment() {

    private var controller: ReminderFragmentController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reminder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment built without newInstance has no argument, so vehicle id 0 is used.
        controller = ReminderFragmentController(view, arguments?.getLong(VEHICLE_ID) ?: 0L).also {
            it.loadReminders()
        }
    }

    override fun onDestroyView() {
        controller?.release()
        controller = null
        super.onDestroyView()
    }

    companion object {
        private const val VEHICLE_ID = "vehicle_id"

        fun newInstance(vehicleId: Long): Fragment {
            return ReminderFragment().apply {
                arguments = Bundle().apply { putLong(VEHICLE_ID, vehicleId) }
            }
        }
    }
}
