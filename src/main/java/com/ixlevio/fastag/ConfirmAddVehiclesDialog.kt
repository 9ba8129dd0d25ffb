/*
 * Shows a plain OK/Cancel alert and reports the choice only through the default EventBus. OK posts
 * a FastagManagerNotifier carrying CLOSE_BULK_REQUEST_FRAGMENT, so the closing is done by
 * whichever subscriber receives it, and Cancel only dismisses.
 */
package com.ixlevio.fastag

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bharattrackingais.R
import com.ixlevio.initlializer.notify.FastagManagerNotifier
import org.greenrobot.eventbus.EventBus

/**
 * Asks before leaving the bulk FASTag request with vehicles still selected; confirming closes the
 * request screen and drops the selection.
 */
class ConfirmAddVehiclesDialog : DialogFragment() {

    /**
     * Calls requireContext, so this must run only while the fragment is attached; AlertDialog
     * closes itself after either button is pressed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.discard_selected_vehicles)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                EventBus.getDefault().post(FastagManagerNotifier(FastagManagerNotifier.CLOSE_BULK_REQUEST_FRAGMENT))
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ConfirmAddVehiclesDialog = ConfirmAddVehiclesDialog()
    }
}
