package com.ixlevio.reports.datepicker

import com.ixlevio.core.callback.DateRangePair

/**
 * One preset of the date range spinner. itemType -1 marks a custom range the user chose and
 * Int.MAX_VALUE the entry that opens the range picker, whose selectable bounds are
 * extremeTimeStamps.
 */
open class DatePickerAdapterItem @JvmOverloads constructor(
    val itemType: Int,
    val label: String,
    val timeStamps: DateRangePair<Long, Long>,
    val extremeTimeStamps: DateRangePair<Long, Long> = timeStamps
)
