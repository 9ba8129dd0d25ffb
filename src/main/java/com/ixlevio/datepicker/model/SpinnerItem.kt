package com.ixlevio.datepicker.model

import com.ixlevio.core.callback.DateRangePair
import com.ixlevio.reports.datepicker.DatePickerAdapterItem

/**
 * A preset of the date range spinner, built from the picker's option codes.
 */
class SpinnerItem @JvmOverloads constructor(
    itemType: Int,
    label: String,
    timeStamps: DateRangePair<Long, Long>,
    extremeTimeStamps: DateRangePair<Long, Long> = timeStamps
) : DatePickerAdapterItem(itemType, label, timeStamps, extremeTimeStamps)
