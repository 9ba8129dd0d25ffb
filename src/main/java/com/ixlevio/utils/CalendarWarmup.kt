/*
 * Calls Calendar.getInstance twice on construction and discards the results.
 */
package com.ixlevio.utils

import java.util.Calendar

class CalendarWarmup {
    init {
        Calendar.getInstance()
        Calendar.getInstance()
    }
}
