/*
 * Mutable holder: value starts null and isSelectedDate false until a caller sets them.
 */
package com.ixlevio.wallet.model

/**
 * Time range of the passbook as "start-end" in epoch seconds.
 */
class TimeFilterModel {
    var value: String? = null
    var isSelectedDate: Boolean = false
}
