package com.ixlevio.core.callback

/**
 * A start and end pair, usually epoch milliseconds picked in a date range picker.
 */
data class DateRangePair<F, S>(val firstParam: F, val secondParam: S) {
    val first: F get() = firstParam
    val second: S get() = secondParam
}
