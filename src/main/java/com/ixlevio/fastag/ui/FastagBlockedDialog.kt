/*
 * Shows a fixed alert with a title, a message and an OK button that dismisses it; it takes no
 * arguments and keeps no state.
 */
package com.ixlevio.fastag.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bharattrackingais.R

/**
 * Tells the user that a blocked FASTag cannot get a spending limit until it is unblocked.
 */
class FastagBlockedDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.fastag_blocked_title)
            .setMessage(R.string.fastag_blocked_limit)
            .setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
            .create()
    }

    companion object {
        /**
         * JvmStatic lets Java callers write FastagBlockedDialog.newInstance().
         */
        @JvmStatic
        fun newInstance(): FastagBlockedDialog = FastagBlockedDialog()
    }
}
