/*
 * Holds the state of a start and end date-time range picker and exposes it as data-binding fields.
 * Two BehaviorSubjects carry the current start and end. Each emission is rendered into text fields
 * and visibility flags, and the pair is combined so confirm is enabled only while both are set.
 * Values arrive from restoreState, setSelectedDates and the two time listeners; the listeners
 * report rejected times through errorMessage instead of emitting. createResultIntent reads the
 * subjects back out as epoch millis plus the zone id.
 */
package com.ixlevio.datetimepicker

import android.app.TimePickerDialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.bharattrackingais.R
import java.util.Date
import java.util.TimeZone
import rx.Observable
import rx.functions.Action1
import rx.subjects.BehaviorSubject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * The timezone id is resolved into timeZone at construction. That zone is applied to minDate,
 * maxDate and every DateTime built later, until restoreState replaces it.
 */
class DateTimeRangePicker(
    private val timeFormatter: DateTimeFormatter,
    val resources: Resources,
    private val userTimezone: String
) {

    val startDateText = ObservableField<String>()
    val startTimeText = ObservableField<String>()
    val endDateText = ObservableField<String>()
    val endTimeText = ObservableField<String>()

    /**
     * Each flag is true while its subject holds a value and is set by bindDateTime together with
     * the matching text fields.
     */
    val startVisibility = ObservableBoolean()
    val endVisibility = ObservableBoolean()

    val confirmEnabled = ObservableBoolean()

    /**
     * Dates use this locale-dependent medium style, while times go through timeFormatter so they
     * follow the 12- or 24-hour setting.
     */
    private val dateFormatter = DateTimeFormat.mediumDate()

    /**
     * Defaults to 30 and is replaced only when restoreState finds maxDayRangeKey in its arguments.
     */
    var maxDayRange = 30
        private set

    var timeZone = TimeZone.getTimeZone(userTimezone)
        private set
    var startDateSubject = BehaviorSubject.create<DateTime>()
        private set
    var endDateSubject = BehaviorSubject.create<DateTime>()
        private set
    /**
     * The default window runs from one month and one day before construction time up to
     * construction time itself, and stays fixed rather than advancing with the clock.
     */
    var minDate = DateTime.now(DateTimeZone.forTimeZone(timeZone)).minusMonths(1).minusDays(1)
        private set
    var maxDate = DateTime.now(DateTimeZone.forTimeZone(timeZone))
        private set

    /**
     * Stays null until restoreState sets it.
     */
    val showTimePickerState = ObservableField<Boolean>()

    /**
     * postValue lets a message be delivered from any thread; range and future-time rejections land
     * here.
     */
    val errorMessage = MutableLiveData<String>()

    init {
        // The subscriptions are made in init, so every onNext, including the nulls from
        // setSelectedDates, immediately refreshes the bound text and visibility.
        startDateSubject.subscribe(Action1<DateTime> {
            bindDateTime(it, startDateText, startTimeText, startVisibility)
        })

        endDateSubject.subscribe(Action1<DateTime> {
            bindDateTime (
                it,
                endDateText,
                endTimeText,
                endVisibility
            )
        })

        // combineLatest emits only after both subjects have emitted at least once, so
        // confirmEnabled keeps its default false until then.
        Observable.combineLatest(startDateSubject, endDateSubject,
            NonNullDatePairCombiner.instance)
            .subscribe(Action1<Boolean> {
                confirmEnabled.set(it)
            })
    }

    fun createResultIntent(): Intent {
        // Writes under the same keys restoreState reads, so the result can be passed back in as
        // arguments.
        return Intent()
            .putExtra(
                startTimeKey,
                startDateSubject.value?.millis
            )
            .putExtra(endTimeKey, endDateSubject.value?.millis)
            .putExtra(
                TIME_ZONE,
                timeZone!!.id
            )
    }

    fun restoreState(arguments: Bundle) {
        val timeZoneId = arguments.getString(TIME_ZONE)
        val minDateInMillis = arguments.getLong(minDateKey, minDate.millis)
        val maxDateInMillis = arguments.getLong(maxDateKey, maxDate.millis)
        // The zone must be replaced first, because the bounds and the restored start and end below
        // are built in it; missing min and max keys keep the current bounds.
        timeZone = TimeZone.getTimeZone(timeZoneId)
        minDate = DateTime(minDateInMillis, DateTimeZone.forTimeZone(timeZone))
        maxDate = DateTime(maxDateInMillis, DateTimeZone.forTimeZone(timeZone))
        showTimePickerState.set(
            arguments.getBoolean(
                showTimePickerKey,
                showTimePickerState.get() ?: false
            )
        )
        maxDayRange = arguments.getInt(
            maxDayRangeKey, maxDayRange
        )
        // Absent start or end keys leave the subject untouched, and present ones emit straight to
        // the bindings and the confirm combiner.
        if (arguments.containsKey(startTimeKey)) {
            val milliseconds = arguments.getLong(startTimeKey)
            startDateSubject.onNext(DateTime(milliseconds, DateTimeZone.forTimeZone(timeZone)))
        }
        if (arguments.containsKey(endTimeKey)) {
            val milliseconds = arguments.getLong(endTimeKey)
            endDateSubject.onNext(DateTime(milliseconds, DateTimeZone.forTimeZone(timeZone)))
        }
    }


    /**
     * Does nothing until a start date exists. Only hour and minute are replaced, so the day,
     * seconds and millis are kept before the range check.
     */
    val startTimeListener =
        TimePickerDialog.OnTimeSetListener { _, hourOfDay: Int, minute: Int ->
            startDateSubject.value?.let { subjectValue ->
                val newValue = subjectValue
                    .withHourOfDay(hourOfDay)
                    .withMinuteOfHour(minute)
                setIfInRange(startDateSubject, newValue)
            }
        }

    val endTimeListener =
        TimePickerDialog.OnTimeSetListener { _, hourOfDay: Int, minute: Int ->
            endDateSubject.value?.let { subjectValue ->
                val newValue = subjectValue
                    .withHourOfDay(hourOfDay)
                    .withMinuteOfHour(minute)
                // The end of the range may not lie in the future
                if (newValue > DateTime.now(DateTimeZone.forTimeZone(timeZone))) {
                    errorMessage.postValue(resources.getString(R.string.time_greater_error))
                } else {
                    setIfInRange(
                        endDateSubject,
                        newValue
                    )
                }
            }
        }

    fun setSelectedDates(selectedDates: List<Date>) {
        // An empty selection clears both ends, which hides their fields and disables confirm.
        if (selectedDates.isEmpty()) {
            startDateSubject.onNext(null as DateTime?)
            endDateSubject.onNext(null as DateTime?)
        } else {
            val nextStartDate =
                DateTime(selectedDates.first().time, DateTimeZone.forTimeZone(timeZone))
            // Keep the time of day that was already chosen
            val startDate = if (startDateSubject.value != null) {
                // withTime replaces the whole time of day. A previous start at 09:30 moves to the
                // newly selected day at 09:30, and the selected Date's own time is dropped.
                nextStartDate.withTime(startDateSubject.value?.toLocalTime())
            } else {
                nextStartDate
            }
            startDateSubject.onNext(startDate)

            // A single selected day becomes both start and end; otherwise the list's first and
            // last elements are used as they stand.
            val nextEndDate = if (selectedDates.size == 1) {
                DateTime(selectedDates.first().time, DateTimeZone.forTimeZone(timeZone))
            } else {
                DateTime(selectedDates.last().time, DateTimeZone.forTimeZone(timeZone))
            }

            val endDate = if (endDateSubject.value != null) {
                nextEndDate.withTime(endDateSubject.value?.toLocalTime())
            } else {
                nextEndDate
            }
            endDateSubject.onNext(endDate)
        }
    }

    private fun isInRange(date: DateTime): Boolean {
        // Both bounds are inclusive.
        return date >= minDate && date <= maxDate
    }

    private fun setIfInRange(subject: BehaviorSubject<DateTime>, date: DateTime) {
        if (isInRange(date)) {
            subject.onNext(date)
        } else {
            // The message template is filled with minDate and maxDate in full date-time form, so
            // the user sees the allowed window.
            errorMessage.postValue(String.format(
                resources.getString(R.string.invalid_date_message),
                timeFormatter.formatDateTime(minDate),
                timeFormatter.formatDateTime(maxDate)
            ))
        }
    }

    fun bindDateTime(
        dateTime: DateTime?,
        dateText: ObservableField<String>,
        timeText: ObservableField<String>,
        visibility: ObservableBoolean
    ) {
        // A null value hides the row and clears both texts, so stale text does not linger.
        if (dateTime != null) {
            visibility.set(true)
            dateText.set(dateFormatter.print(dateTime))
            timeText.set(timeFormatter.formatTime(dateTime))
        } else {
            visibility.set(false)
            dateText.set(null)
            timeText.set(null)
        }
    }

    /**
     * Bundle and intent keys shared by restoreState and createResultIntent.
     */
    companion object {
        var startTimeKey = "startTimeInMillis"
            private set
        var endTimeKey = "endTimeInMillis"
            private set
        var minDateKey = "minDateInMillis"
            private set
        var maxDateKey = "maxDateInMillis"
            private set
        var showTimePickerKey = "showTimePicker"
            private set
        var maxDayRangeKey = "max_day_range"
            private set

        var TIME_ZONE = "timeZone"
            private set
    }

}
