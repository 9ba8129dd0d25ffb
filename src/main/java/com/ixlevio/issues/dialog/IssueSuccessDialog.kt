package com.ixlevio.issues.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bharattrackingais.R

/**
 * Confirms that the ticket was raised; acknowledging it tells the listener.
 */
class IssueSuccessDialog() : DialogFragment() {

    // A dialog restored after a rotation or a process restart has no listener, and only closes.
    private var listener: IssueSuccessListener? = null

    constructor(listener: IssueSuccessListener) : this() {
        this.listener = listener
    }

    interface IssueSuccessListener {
        fun onSuccess()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.ticket_raised_success)
            .setPositiveButton(R.string.ok_text) { _, _ -> listener?.onSuccess() }
            .create()
    }
}
