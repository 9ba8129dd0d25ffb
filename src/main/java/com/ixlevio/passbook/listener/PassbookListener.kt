/*
 * Callbacks for apply, reset and dismiss actions, with each behaviour left to the implementer.
 */
package com.ixlevio.passbook.listener

interface PassbookListener {

    fun onApply()

    fun onReset()

    fun onDismiss()

}
