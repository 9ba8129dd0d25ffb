package com.ixlevio.datetimepicker

import rx.functions.Func2
import org.joda.time.DateTime

// Emits true only while both ends of the range are set
internal class NonNullDatePairCombiner : Func2<DateTime, DateTime, Boolean> {
    /**
     * Either end being null makes the result false, which keeps the confirm action disabled.
     */
    override fun call(startDate: DateTime?, endDate: DateTime?): Boolean {
        return startDate != null && endDate != null
    }

    companion object {
        val instance = NonNullDatePairCombiner()
    }
}
