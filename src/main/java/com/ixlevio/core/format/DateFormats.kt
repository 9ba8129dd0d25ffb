/*
 * Hands out date formatters that share Locale.UK, which fixes month names and AM/PM text, and the
 * zone from TimeConstants. Each call builds a new SimpleDateFormat, since one instance is not safe
 * across threads, and reads the zone id at that moment.
 */
package com.ixlevio.core.format

import com.ixlevio.utils.TimeConstants
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateFormats {
    fun timeFormat(): SimpleDateFormat = createFormat("hh:mm a")
    fun dateFormat(): SimpleDateFormat = createFormat("yyyy-MM-dd")
    fun dayMonthYearFormat(): SimpleDateFormat = createFormat("dd-MMM-yyyy")
    fun dayMonthHourFormat(): SimpleDateFormat = createFormat("dd-MM hh a")
    /**
     * Two spaces separate the date from the time, and parsing expects the same two spaces.
     */
    fun dateTimeFormat(): SimpleDateFormat = createFormat("dd-MM-yyyy  hh:mm a")
    fun slashDateFormat(): SimpleDateFormat = createFormat("dd/MM/yyyy")
    fun slashDateAltFormat(): SimpleDateFormat = createFormat("dd/MM/yyyy")
    fun timeOnlyFormat(): SimpleDateFormat = createFormat("hh:mm a")

    private fun createFormat(pattern: String): SimpleDateFormat {
        return SimpleDateFormat(pattern, Locale.UK).apply {
            timeZone = TimeZone.getTimeZone(TimeConstants.getTimeZoneId())
        }
    }
}
