/*
 * Hosts a DateTimeRangePicker, which holds the chosen start and end and their display state; the
 * activity only shows that state. onCreate rebuilds the picker from saved state or the launch
 * extras, connects its observable texts and flags to views through watch, and opens date and time
 * dialogs whose results go back into the picker. onSaveInstanceState writes the same keys that
 * createIntent uses, so a restore reads them like a fresh launch. onDestroy removes every callback
 * that watch registered.
 */
package com.ixlevio.datetimepicker

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Observer
import com.bharattrackingais.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Lets the user pick a start and an end day, and the times when the caller allows it, within the
 * given bounds and day range. Done returns them in the result intent.
 */
class DateTimeRangePickerActivity : AppCompatActivity() {

    private lateinit var picker: DateTimeRangePicker
    private lateinit var toolbar: Toolbar
    /**
     * Every property callback added by watch, paired with its observable, so onDestroy can detach
     * each one from the picker's observables.
     */
    private val callbacks = ArrayList<Pair<Observable, Observable.OnPropertyChangedCallback>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_date_time_range_picker)
        // Saved state takes precedence over the launch extras, and an empty Bundle is used when
        // both are null, so the reads below always get a bundle.
        val arguments = savedInstanceState ?: intent.extras ?: Bundle()
        // The zone id comes from the bundle, or is the device default when the key is missing;
        // restoreState then reads the remaining keys from the same bundle.
        picker = DateTimeRangePicker(
            DateTimeFormatter(this),
            resources,
            arguments.getString(DateTimeRangePicker.TIME_ZONE) ?: TimeZone.getDefault().id
        )
        picker.restoreState(arguments)

        toolbar = findViewById(R.id.date_range_toolbar)
        toolbar.setTitle(R.string.date_range_title)
        toolbar.inflateMenu(R.menu.date_time_range_picker)
        toolbar.setOnMenuItemClickListener {
            // Only the done item is handled, and returning false for other items leaves them to
            // default handling. The picker builds the result intent at the moment of the tap.
            if (it.itemId == R.id.dateTimeRangePickerDoneItem) {
                setResult(Activity.RESULT_OK, picker.createResultIntent())
                finish()
                true
            } else false
        }

        // Each bindText and bindSection call writes the current value at once and again on every
        // change, through watch.
        bindText(picker.startDateText, findViewById(R.id.start_date))
        bindText(picker.startTimeText, findViewById(R.id.start_time))
        bindText(picker.endDateText, findViewById(R.id.end_date))
        bindText(picker.endTimeText, findViewById(R.id.end_time))
        // Section and hint alternate: a visible section hides its hint, and while the section is
        // hidden the hint is the tap target for picking a date.
        bindSection(picker.startVisibility, findViewById(R.id.start_section), findViewById(R.id.start_hint))
        bindSection(picker.endVisibility, findViewById(R.id.end_section), findViewById(R.id.end_hint))
        // The done item is enabled or disabled whenever the picker's confirmEnabled changes, and
        // once right away.
        watch(picker.confirmEnabled) { ViewUtils.setDoneItemEnabled(toolbar, picker.confirmEnabled.get()) }

        findViewById<View>(R.id.start_date).setOnClickListener { pickStartDate() }
        findViewById<View>(R.id.start_hint).setOnClickListener { pickStartDate() }
        findViewById<View>(R.id.end_date).setOnClickListener { pickEndDate() }
        findViewById<View>(R.id.end_hint).setOnClickListener { pickEndDate() }
        // Read only once, so the time views are shown or hidden at creation only; a null state
        // counts as false.
        val showTime = picker.showTimePickerState.get() == true
        ViewUtils.setVisible(findViewById(R.id.start_time), showTime)
        ViewUtils.setVisible(findViewById(R.id.end_time), showTime)
        // A time dialog opens only once a date is chosen; while the date is null, the tap does
        // nothing.
        findViewById<View>(R.id.start_time).setOnClickListener {
            picker.startDateSubject.value?.let { pickTime(it, picker.startTimeListener) }
        }
        findViewById<View>(R.id.end_time).setOnClickListener {
            picker.endDateSubject.value?.let { pickTime(it, picker.endTimeListener) }
        }

        // Each non-null error message is shown as a short toast. Observing with this activity as
        // owner stops delivery once it is destroyed.
        picker.errorMessage.observe(this, Observer {
            it?.let { message -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys match createIntent's extras, so onCreate reads a saved bundle the same way as
        // the launch intent. Start and end are written only when they are set.
        outState.putString(DateTimeRangePicker.TIME_ZONE, picker.timeZone.id)
        outState.putLong(DateTimeRangePicker.minDateKey, picker.minDate.millis)
        outState.putLong(DateTimeRangePicker.maxDateKey, picker.maxDate.millis)
        outState.putInt(DateTimeRangePicker.maxDayRangeKey, picker.maxDayRange)
        outState.putBoolean(DateTimeRangePicker.showTimePickerKey, picker.showTimePickerState.get() == true)
        picker.startDateSubject.value?.let { outState.putLong(DateTimeRangePicker.startTimeKey, it.millis) }
        picker.endDateSubject.value?.let { outState.putLong(DateTimeRangePicker.endTimeKey, it.millis) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches every callback that watch registered, so the picker's observables no longer
        // update this activity's views.
        callbacks.forEach { (observable, callback) -> observable.removeOnPropertyChangedCallback(callback) }
        callbacks.clear()
    }

    /**
     * The start day may be anything within the bounds; the end day moves with it when it would
     * lie before it or more than the day range after it.
     */
    private fun pickStartDate() {
        // The dialog opens on the current start, or on the upper bound when no start is chosen
        // yet.
        val current = picker.startDateSubject.value ?: picker.maxDate
        showDatePicker(current, picker.minDate.millis, picker.maxDate.millis) { start ->
            val end = picker.endDateSubject.value?.toDate()
            // With maxDayRange 7, a start on the 10th and a previous end on the 20th are 10 days
            // apart, so the end becomes the start. An end on the 14th is kept, and so is one
            // exactly 7 days later, since the test is strictly greater.
            val keptEnd = if (end == null || end.before(start) || end.time - start.time > maxRangeMillis()) start else end
            picker.setSelectedDates(listOf(start, keptEnd))
        }
    }

    /**
     * The end dialog runs from the start to the start plus maxDayRange days, capped at maxDate; a
     * start at 00:00 on the 10th with range 7 caps it at 00:00 on the 17th. With no start, the
     * full bounds apply and the picked day also becomes the start.
     */
    private fun pickEndDate() {
        val start = picker.startDateSubject.value
        val min = start?.millis ?: picker.minDate.millis
        val max = if (start == null) picker.maxDate.millis
        else minOf(picker.maxDate.millis, start.millis + maxRangeMillis())
        val current = picker.endDateSubject.value ?: start ?: picker.maxDate
        showDatePicker(current, min, max) { end ->
            picker.setSelectedDates(listOf(start?.toDate() ?: end, end))
        }
    }

    /**
     * maxDayRange expressed in milliseconds; for example, 7 gives 604,800,000.
     */
    private fun maxRangeMillis(): Long = TimeUnit.DAYS.toMillis(picker.maxDayRange.toLong())

    private fun showDatePicker(current: DateTime, min: Long, max: Long, onPicked: (Date) -> Unit) {
        // The current value is shown in the picker's zone rather than the device zone, so the
        // dialog opens on the day as seen in that zone.
        val zone = DateTimeZone.forTimeZone(picker.timeZone)
        val shown = current.withZone(zone)
        // Joda months count from 1 and the dialog's from 0, hence the minus 1. clear resets every
        // field, so the picked day becomes midnight in the picker's zone with no time carried over
        // from now.
        val dialog = DatePickerDialog(this, { _, year, month, day ->
            val calendar = Calendar.getInstance(picker.timeZone)
            calendar.clear()
            calendar.set(year, month, day)
            onPicked(calendar.time)
        }, shown.year, shown.monthOfYear - 1, shown.dayOfMonth)
        dialog.datePicker.minDate = min
        // maxOf keeps the maximum from falling below the minimum, for example when the start
        // already lies past maxDate.
        dialog.datePicker.maxDate = maxOf(min, max)
        dialog.show()
    }

    private fun pickTime(current: DateTime, listener: TimePickerDialog.OnTimeSetListener) {
        // Opens on the date's current hour and minute, in 24-hour form when the device setting
        // uses it; the picker's listener applies the result.
        TimePickerDialog(this, listener, current.hourOfDay, current.minuteOfHour, DateFormat.is24HourFormat(this)).show()
    }

    private fun bindText(field: ObservableField<String>, view: TextView) {
        watch(field) { view.text = field.get() }
    }

    private fun bindSection(visible: ObservableBoolean, section: View, hint: View) {
        watch(visible) {
            ViewUtils.setVisible(section, visible.get())
            ViewUtils.setVisible(hint, !visible.get())
        }
    }

    /**
     * Registers update as a property callback for any propertyId, records the pair for onDestroy,
     * and runs update once so the view shows the current value without waiting for a change.
     */
    private fun watch(observable: Observable, update: () -> Unit) {
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = update()
        }
        observable.addOnPropertyChangedCallback(callback)
        callbacks.add(observable to callback)
        update()
    }

    companion object {
        /**
         * All times are epoch milliseconds, under the keys that onCreate and restoreState read
         * back. The chosen range comes back through setResult when done is tapped.
         */
        @JvmStatic
        fun createIntent(
            context: Context?,
            timeZone: TimeZone,
            start: Long,
            end: Long,
            minDate: Long,
            maxDate: Long,
            maxDayRange: Int,
            showTimePicker: Boolean
        ): Intent = Intent(context, DateTimeRangePickerActivity::class.java)
            .putExtra(DateTimeRangePicker.TIME_ZONE, timeZone.id)
            .putExtra(DateTimeRangePicker.startTimeKey, start)
            .putExtra(DateTimeRangePicker.endTimeKey, end)
            .putExtra(DateTimeRangePicker.minDateKey, minDate)
            .putExtra(DateTimeRangePicker.maxDateKey, maxDate)
            .putExtra(DateTimeRangePicker.maxDayRangeKey, maxDayRange)
            .putExtra(DateTimeRangePicker.showTimePickerKey, showTimePicker)
    }
}
