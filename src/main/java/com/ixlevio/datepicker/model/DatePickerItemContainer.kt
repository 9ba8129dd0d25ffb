/*
 * Computes the preset date ranges from the device clock in the default Calendar zone. Spans that
 * reach today read System.currentTimeMillis for their end. Closed past periods end one millisecond
 * before the next period starts, using the startOfDay, startOfWeek and startOfMonth helpers, each
 * of which zeroes the time of day on a fresh Calendar. The custom-picker methods pair an opening
 * range with a range running from the earliest reachable moment to now.
 */
package com.ixlevio.datepicker.model

import com.ixlevio.core.callback.DateRangePair
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Start and end, in epoch milliseconds, of the preset date ranges. Ranges that reach today end
 * now; past ranges end at the last millisecond of their last day.
 */
class DatePickerItemContainer @Inject constructor() {

    fun lastHourRange(): DateRangePair<Long, Long> = lastHoursRange(1)

    fun lastHoursRange(hours: Int): DateRangePair<Long, Long> {
        val now = System.currentTimeMillis()
        // The clock is read once, so both ends share the same instant; for example, hours 2 starts
        // 7,200,000 ms before now.
        return DateRangePair(now - TimeUnit.HOURS.toMillis(hours.toLong()), now)
    }

    fun todayRange(): DateRangePair<Long, Long> = DateRangePair(startOfDay(0), System.currentTimeMillis())

    /**
     * Ends at today's midnight minus 1 ms, so the range covers all of yesterday and nothing of
     * today.
     */
    fun yesterdayRange(): DateRangePair<Long, Long> = DateRangePair(startOfDay(-1), startOfDay(0) - 1)

    fun lastSevenDaysRange(): DateRangePair<Long, Long> = lastDaysRange(7)

    fun lastFifteenDaysRange(): DateRangePair<Long, Long> = lastDaysRange(15)

    fun lastThirtyDaysRange(): DateRangePair<Long, Long> = lastDaysRange(30)

    fun thisWeekRange(): DateRangePair<Long, Long> = DateRangePair(startOfWeek(0), System.currentTimeMillis())

    fun lastWeekRange(): DateRangePair<Long, Long> = DateRangePair(startOfWeek(-1), startOfWeek(0) - 1)

    fun thisMonthRange(): DateRangePair<Long, Long> = DateRangePair(startOfMonth(0), System.currentTimeMillis())

    fun lastMonthRange(): DateRangePair<Long, Long> = DateRangePair(startOfMonth(-1), startOfMonth(0) - 1)

    /**
     * Starts at epoch millisecond 0, so every stored time up to now falls inside.
     */
    fun allTimeRange(): DateRangePair<Long, Long> = DateRangePair(0L, System.currentTimeMillis())

    /**
     * The range the custom picker opens with: today.
     */
    fun customRangeStart(): DateRangePair<Long, Long> = todayRange()

    /**
     * How far the custom picker lets the user go: one month and one day back.
     */
    fun customRangeEnd(): DateRangePair<Long, Long> {
        // The start is yesterday's midnight moved one month back; on the 15th it is the 14th of
        // the previous month at 00:00. Calendar clamps a day that the shorter month lacks to that
        // month's last day.
        val calendar = startOfDayCalendar(-1)
        calendar.add(Calendar.MONTH, -1)
        return DateRangePair(calendar.timeInMillis, System.currentTimeMillis())
    }

    /**
     * The wider custom picker opens with the last seven days.
     */
    fun otherCustomRangeStart(): DateRangePair<Long, Long> = lastSevenDaysRange()

    /**
     * ... and reaches six months back.
     */
    fun otherCustomRangeEnd(): DateRangePair<Long, Long> {
        // Today's midnight moved six months back, with the same clamping when the target month is
        // shorter.
        val calendar = startOfDayCalendar(0)
        calendar.add(Calendar.MONTH, -6)
        return DateRangePair(calendar.timeInMillis, System.currentTimeMillis())
    }

    /**
     * The given number of days including today, e.g. 7 starts six days ago at midnight.
     */
    private fun lastDaysRange(days: Int): DateRangePair<Long, Long> =
        DateRangePair(startOfDay(1 - days), System.currentTimeMillis())

    private fun startOfDay(dayOffset: Int): Long = startOfDayCalendar(dayOffset).timeInMillis

    /**
     * Calendar.getInstance uses the default zone and locale. Adding the offset before zeroing lets
     * offsets cross month and year edges; for example, -1 on the 1st gives the previous month's
     * last day.
     */
    private fun startOfDayCalendar(dayOffset: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    private fun startOfWeek(weekOffset: Int): Long {
        val calendar = startOfDayCalendar(0)
        // Setting DAY_OF_WEEK to the locale's first day moves within the current week. If that
        // lands after now, the code steps one week back, so this week's start is never in the
        // future.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
        if (calendar.timeInMillis > System.currentTimeMillis()) {
            calendar.add(Calendar.WEEK_OF_YEAR, -1)
        }
        // weekOffset -1 gives last week's start, and lastWeekRange ends 1 ms before this week's
        // start.
        calendar.add(Calendar.WEEK_OF_YEAR, weekOffset)
        return calendar.timeInMillis
    }

    private fun startOfMonth(monthOffset: Int): Long {
        val calendar = startOfDayCalendar(0)
        // Day 1 is set before the month shift, so no clamping occurs: with -1, any day in March
        // yields February 1 at 00:00.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.MONTH, monthOffset)
        return calendar.timeInMillis
    }
}
