/*
 * Callbacks for the two answers a ConfirmDialog can report.
 */
package com.ixlevio.common.widget.dialog

interface ConfirmDialogListener {
    fun onPositiveClick()
    fun onNegativeClick()
}
