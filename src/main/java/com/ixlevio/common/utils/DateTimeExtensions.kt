/*
 * Kotlin extensions that turn a count of minutes or an epoch time into display text.
 */
package com.ixlevio.common.utils

import com.ixlevio.core.format.DateFormats
import java.util.Date

/**
 * Reads the string as a count of minutes and spells it out in days, hours and, if asked, minutes,
 * e.g. 1500 gives "1 day 1 hr 0 mins" or, short, "1d 1h 0m". Parts that are zero at the front are
 * left out; a value that is not a number is returned unchanged.
 */
fun String.convertMinsToDaysHours(shortForm: Boolean, showMinutes: Boolean): String {
    // The text is parsed as a double and truncated, so " 90.7 " counts as 90 minutes.
    val totalMinutes = trim().toDoubleOrNull()?.toLong() ?: return this
    val days = totalMinutes / (24 * 60)
    val hours = (totalMinutes % (24 * 60)) / 60
    val minutes = totalMinutes % 60
    val parts = ArrayList<String>()
    if (days > 0) {
        parts.add(if (shortForm) "${days}d" else "$days ${if (days == 1L) "day" else "days"}")
    }
    // Hours stay after a day even when zero, so 1440 gives "1 day 0 hrs 0 mins". They always
    // appear when minutes are not shown, so 30 with showMinutes false gives "0 hrs".
    if (days > 0 || hours > 0 || !showMinutes) {
        parts.add(if (shortForm) "${hours}h" else "$hours ${if (hours == 1L) "hr" else "hrs"}")
    }
    if (showMinutes) {
        parts.add(if (shortForm) "${minutes}m" else "$minutes ${if (minutes == 1L) "min" else "mins"}")
    }
    return parts.joinToString(" ")
}

/**
 * The date of these epoch milliseconds as shown in the app, e.g. "05-Mar-2021".
 */
fun Long.displayFormattedDate(): String = DateFormats.dayMonthYearFormat().format(Date(this))
