/*
 * Shows a two-button alert as soon as it is constructed and sends every outcome to a
 * ConfirmDialogListener. The positive button calls onPositiveClick, and the negative button or a
 * cancel gesture calls onNegativeClick.
 */
package com.ixlevio.common.widget.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * Yes/no question shown as soon as it is built; backing out counts as the negative answer.
 */
class ConfirmDialog(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        listener: ConfirmDialogListener
) {
    private val dialog: AlertDialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ -> listener.onPositiveClick() }
            .setNegativeButton(negativeText) { _, _ -> listener.onNegativeClick() }
            .setOnCancelListener { listener.onNegativeClick() }
            .show()

    /**
     * Closes the dialog without calling the listener, because Android runs the cancel listener
     * only on cancel, not on dismiss.
     */
    fun dismiss() {
        dialog.dismiss()
    }
}
