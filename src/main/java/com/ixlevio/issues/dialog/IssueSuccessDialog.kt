/*
 * A one-button AlertDialog with the success message, whose OK button calls the listener given to
 * the constructor.
 */
package com.ixlevio.issues.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bharattrackingais.R

/**
 * Confirms that the ticket was raised; acknowledging it tells the listener.
 */
class IssueSuccessDialog(private val listener: IssueSuccessListener) : DialogFragment() {

    interface IssueSuccessListener {
        fun onSuccess()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Not cancelable, so back and outside taps do nothing and OK is the only way the user can
        // close it.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.ticket_raised_success)
            .setPositiveButton(R.string.ok_text) { _, _ -> listener.onSuccess() }
            .create()
    }
}
