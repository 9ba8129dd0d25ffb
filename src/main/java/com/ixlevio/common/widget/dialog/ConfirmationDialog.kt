/*
 * Builds and shows an alert the moment it is constructed. The confirm button calls onConfirm, and
 * the cancel button or a cancel gesture calls onCancel.
 */
package com.ixlevio.common.widget.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * Asks the user to confirm an action; shown as soon as it is built. Backing out counts as cancel.
 * Without a context nothing is shown.
 */
class ConfirmationDialog(
        context: Context?,
        title: String?,
        message: String?,
        confirmText: String?,
        cancelText: String?,
        listener: ConfirmationDialogListener
) {
    /**
     * With a null context no dialog is built, so the listener is never called.
     */
    private val dialog: AlertDialog? = context?.let {
        AlertDialog.Builder(it)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText) { _, _ -> listener.onConfirm() }
                .setNegativeButton(cancelText) { _, _ -> listener.onCancel() }
                .setOnCancelListener { listener.onCancel() }
                .show()
    }

    fun dismiss() {
        // Does nothing when no dialog was built.
        dialog?.dismiss()
    }
}
