/*
 * Callbacks for the confirm and cancel outcomes of a ConfirmationDialog.
 */
package com.ixlevio.common.widget.dialog

interface ConfirmationDialogListener {
    fun onConfirm()
    fun onCancel()
}
