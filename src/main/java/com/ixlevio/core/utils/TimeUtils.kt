/*
 * Static entry points, callable from Java through JvmStatic, that pass duration and date
 * formatting straight to TimeConstants without changing the arguments or the result.
 */
package com.ixlevio.core.utils

import com.ixlevio.utils.TimeConstants

object TimeUtils {

    /**
     * A number of seconds (as text) as a duration, e.g. "3725" gives "1 hr 2 mins".
     */
    @JvmStatic
    fun convertDateTime(seconds: String, withSeconds: Boolean, compact: Boolean): String =
        TimeConstants.formatDuration(seconds, withSeconds, compact)

    /**
     * "Today", "Yesterday" or the date of the epoch-millisecond time.
     */
    @JvmStatic
    fun formatDate(timeMillis: Long): String = TimeConstants.formatDate(timeMillis)
}
