package com.ixlevio.datetimepicker

import m.l.o
import org.joda.time.DateTime

// Emits true only while both ends of the range are set
internal class NonNullDatePairCombiner : o<DateTime, DateTime, Boolean> {
    /**
     * Either end being null makes the result false, which keeps the confirm action disabled.
     */
    override fun a(startDate: DateTime?, endDate: DateTime?): Boolean {
        return startDate != null && endDate != null
    }

    companion object {
        val instance = NonNullDatePairCombiner()
    }
}
