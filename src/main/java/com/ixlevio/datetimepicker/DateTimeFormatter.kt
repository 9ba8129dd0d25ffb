/*
 * Formats Joda DateTime values for display. On every call it checks the device's 24-hour clock
 * setting, picks a matching pattern and prints in the default locale.
 */
package com.ixlevio.datetimepicker

import android.content.Context
import android.text.format.DateFormat
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

open class DateTimeFormatter(private val context: Context) {

    open fun formatDateTime(dateTime: DateTime): String {
        val formatter = if (DateFormat.is24HourFormat(context)) DateTimeFormat.forPattern("dd-MM-yyyy H:mm").withLocale(
            Locale.getDefault())
        else DateTimeFormat.forPattern("dd-MM-yyyy  hh:mm a").withLocale(Locale.getDefault())
        return formatter.print(dateTime)
    }

    open fun formatTime(dateTime: DateTime): String {
        // For 14:05 this prints 14:05 in 24-hour mode and 2:05 with the locale's PM marker
        // otherwise, with no leading zero on the hour.
        val formatter = if (DateFormat.is24HourFormat(context)) DateTimeFormat.forPattern("H:mm").withLocale(Locale.getDefault())
        else DateTimeFormat.forPattern("h:mm a").withLocale(Locale.getDefault())
        return formatter.print(dateTime)
    }
}
