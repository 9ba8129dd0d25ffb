/*
 * Turns an array of date range option codes into spinner items for a picker. Each item holds a
 * numeric id, a label read from the given Context and a date range taken from an injected
 * DatePickerItemContainer. The container is filled in by the init block when the object is built,
 * so buildDateRangeItems can use it right away. Items come out in the order of the input codes,
 * and codes that match no branch are dropped.
 */
package com.ixlevio.common.widget.date_time_picker

import android.content.Context
import androidx.lifecycle.ViewModel
import com.bharattrackingais.R
import com.ixlevio.component.ComponentFactory
import com.ixlevio.datepicker.model.DatePickerItemContainer
import com.ixlevio.datepicker.model.SpinnerItem
import javax.inject.Inject

/**
 * Keeps no state besides the injected container, so each call depends only on its arguments and on
 * what the container returns at that moment.
 */
class DateRangeItemBuilder : ViewModel() {

    /**
     * Injection runs during construction. The lateinit field below has no initializer, so the
     * value set here stays in place.
     */
    init {
        ComponentFactory.getInstance().component.inject(this)
    }

    /**
     * Source of every range in the built items. Each branch calls it while the list is being
     * built, not later when an item is picked.
     */
    @Inject
    lateinit var datePickerItemContainer: DatePickerItemContainer

    /**
     * Builds the spinner items for the given date range option codes.
     */
    fun buildDateRangeItems(
        dateRanges: Array<CharSequence>,
        context: Context
    ): MutableList<SpinnerItem> {
        // A new list is made on each call, so the caller may change the returned list freely.
        val list = mutableListOf<SpinnerItem>()
        // Each code yields at most one item, and a repeated code yields a repeated item. For
        // example, ["1", "1"] gives two Today entries.
        for (option in dateRanges) {
            // Codes are compared by equals against the string literals "0" to "14", so any other
            // value, such as "15", adds nothing. Codes "5" and "14" both produce id Int.MAX_VALUE
            // with the custom_time label; they differ only in taking the custom or the other
            // custom start and end. Every other code uses its own number as the id. Codes "11" and
            // "12" share lastHoursRange, called with 6 and 12.
            when (option) {
                "0" -> list.add(
                    SpinnerItem(
                        0,
                        context.getString(R.string.last_1_hour),
                        datePickerItemContainer.lastHourRange()
                    )
                )
                "1" -> list.add(
                    SpinnerItem(
                        1,
                        context.getString(R.string.today),
                        datePickerItemContainer.todayRange()
                    )
                )
                "2" -> list.add(
                    SpinnerItem(
                        2,
                        context.getString(R.string.yesterday),
                        datePickerItemContainer.yesterdayRange()
                    )
                )
                "3" -> list.add(
                    SpinnerItem(
                        3,
                        context
                            .getString(R.string.last_7_days),
                        datePickerItemContainer.lastSevenDaysRange()
                    )
                )
                "4" -> list.add(
                    SpinnerItem(
                        4,
                        context.getString(R.string.last_30_days),
                        datePickerItemContainer.lastThirtyDaysRange()
                    )
                )
                "5" -> list.add(
                    SpinnerItem(
                        Int.MAX_VALUE,
                        context.getString(R.string.custom_time),
                        datePickerItemContainer.customRangeStart(),
                        datePickerItemContainer.customRangeEnd()
                    )
                )
                "6" -> list.add(
                    SpinnerItem(
                        6,
                        context.getString(R.string.last_15_days),
                        datePickerItemContainer.lastFifteenDaysRange()
                    )
                )
                "7" -> list.add(
                    SpinnerItem(
                        7, context.getString(R.string.last_month), datePickerItemContainer.lastMonthRange()
                    )
                )
                "8" -> list.add(
                    SpinnerItem(
                        8, context.getString(R.string.this_month),
                        datePickerItemContainer.thisMonthRange()
                    )
                )
                "9" -> list.add(
                    SpinnerItem(
                        9,
                        context
                            .getString(R.string.this_week),
                        datePickerItemContainer.thisWeekRange()
                    )
                )
                "10" -> list.add(
                    SpinnerItem(
                        10,
                        context
                            .getString(R.string.last_week),
                        datePickerItemContainer.lastWeekRange()
                    )
                )
                "11" -> list.add(
                    SpinnerItem(
                        11,
                        context.getString(R.string.last_6_hours),
                        datePickerItemContainer.lastHoursRange(6)
                    )
                )
                "12" -> list.add(
                    SpinnerItem(
                        12,
                        context.getString(R.string.last_12_hours),
                        datePickerItemContainer.lastHoursRange(12)
                    )
                )
                "13" -> list.add(
                    SpinnerItem(
                        13,
                        context.getString(R.string.all_text),
                        datePickerItemContainer.allTimeRange()
                    )
                )
                "14" -> list.add(
                    SpinnerItem(
                        Int.MAX_VALUE,
                        context.getString(R.string.custom_time),
                        datePickerItemContainer.otherCustomRangeStart(), datePickerItemContainer.otherCustomRangeEnd()
                    )
                )
            }
        }
        // The list is empty when the input is empty or holds no known code.
        return list
    }
}
