/*
 * Drives the reminder tab from its root view: the constructor wires the list and the add button,
 * loadReminders fills the list, and every change (create, update, delete) goes through send, which
 * on success loads the whole list again. One dialog both creates and edits, and save picks one of
 * four endpoints by whether the reminder has an id and whether it is a service reminder. Network
 * callbacks post to the main thread before touching views, and failures of a cancelled call are
 * ignored, so nothing is shown after release.
 */
package com.ixlevio.reminder.fragment

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.ixlevio.component.ComponentFactory
import com.ixlevio.network.api.ApiCallback
import com.ixlevio.network.api.IxlevioApiService
import com.ixlevio.reminder.adapter.ReminderFragmentAdapter
import com.ixlevio.reminder.model.Reminder
import com.ixlevio.reminder.service.model.otherexpiry.ReminderAddUpdateRequest
import com.ixlevio.reminder.service.model.otherexpiry.ReminderEditUpdateRequest
import com.ixlevio.reminder.service.model.otherexpiry.ReminderUpdateResponse
import com.ixlevio.reminder.service.model.service.ServiceReminderAddRequest
import com.ixlevio.reminder.service.model.service.ServiceReminderUpdateRequest
import java.util.concurrent.TimeUnit
import com.ixlevio.utils.ToastUtils
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

/**
 * Loads a vehicle's reminders into the list; adds a service or other-expiry reminder, edits one
 * (a tap on it) and deletes one after the user confirms (a long press, or Remove in its editor).
 */
class ReminderFragmentController(private val root: View, private val vehicleId: Long) {

    @Inject
    lateinit var apiService: IxlevioApiService

    /**
     * A tap on a row opens the editor for that reminder; a long press asks to delete it.
     */
    private val adapter = ReminderFragmentAdapter({ showEditor(it) }, { confirmDelete(it) })
    private val progress: View = root.findViewById<View>(R.id.progress_reminders)!!
    private val emptyText: TextView = root.findViewById<TextView>(R.id.tv_no_reminders)!!
    /**
     * Only the latest call is kept; each new request replaces it, and release cancels this one.
     */
    private var pendingCall: Call<*>? = null
    private val mainThread = Handler(Looper.getMainLooper())

    init {
        // Injection comes first because apiService is needed by loadReminders, which the fragment
        // calls right after construction.
        ComponentFactory.getInstance().appComponent().inject(this)
        root.findViewById<RecyclerView>(R.id.rv_reminders)!!.apply {
            layoutManager = LinearLayoutManager(root.context)
            adapter = this@ReminderFragmentController.adapter
        }
        root.findViewById<View>(R.id.btn_add_reminder)!!.setOnClickListener { showEditor(null) }
    }

    fun loadReminders() {
        progress.visibility = View.VISIBLE
        val call = apiService.getVehicleReminders(vehicleId)
        pendingCall = call
        call.enqueue(object : ApiCallback<List<Reminder>>() {
            override fun handleSuccess(call: Call<List<Reminder>>, response: Response<List<Reminder>>) {
                // A missing body counts as an empty list, which shows the no-reminders text.
                mainThread.post { showReminders(response.body() ?: emptyList()) }
            }

            override fun handleFailure(call: Call<List<Reminder>>, t: Throwable) {
                // A call cancelled by release ends here, so no view is touched and no toast is
                // shown for the cancel.
                if (call.isCanceled) return
                mainThread.post {
                    progress.visibility = View.GONE
                    ToastUtils.showNetworkIssueToast()
                }
            }
        })
    }

    private fun showReminders(reminders: List<Reminder>) {
        progress.visibility = View.GONE
        adapter.setReminders(reminders)
        emptyText.visibility = if (reminders.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The reminder form: a new reminder when none is given, else the given one to change. The due
     * date is entered as days from today; a service reminder may be due by odometer instead.
     */
    private fun showEditor(reminder: Reminder?) {
        val context = root.context
        val form = LayoutInflater.from(context).inflate(R.layout.dialog_add_reminder, null)
        val name = form.findViewById<EditText>(R.id.et_reminder_name)!!
        val days = form.findViewById<EditText>(R.id.et_reminder_due_days)!!
        val odometer = form.findViewById<EditText>(R.id.et_reminder_odometer)!!
        val service = form.findViewById<RadioButton>(R.id.rb_service_reminder)!!
        val expiry = form.findViewById<RadioButton>(R.id.rb_expiry_reminder)!!
        if (reminder != null) {
            name.setText(reminder.name)
            // Shown as whole days from now, cut toward zero: a due date 2.5 days ahead shows 2,
            // one 1.5 days past shows -1.
            reminder.dueDate?.let { days.setText(TimeUnit.MILLISECONDS.toDays(it - System.currentTimeMillis()).toString()) }
            // Decimals are dropped in the field: an odometer of 15000.7 shows as 15000.
            reminder.dueOdometer?.let { odometer.setText(it.toLong().toString()) }
            expiry.isChecked = reminder.reminderType == Reminder.TYPE_OTHER_EXPIRY
            // When editing, the type buttons are locked, so a reminder can't be moved between the
            // service and other-expiry endpoints.
            service.isEnabled = false
            expiry.isEnabled = false
        }
        // The days text as first shown, compared on save to tell whether the user changed it.
        val shownDays = days.text.toString()
        val builder = AlertDialog.Builder(context)
            .setTitle(if (reminder == null) R.string.add_reminder else R.string.edit_reminder)
            .setView(form)
            .setPositiveButton(R.string.save) { _, _ ->
                val daysText = days.text.toString()
                // If the days text is untouched, the stored due date is kept exactly, since
                // turning the shown whole days back into a date would move it: 2.5 days ahead
                // shows 2 and would come back 12 hours early. Otherwise the typed days are added
                // to now, and text that is not a whole number gives null.
                val dueDate = reminder?.dueDate?.takeIf { daysText == shownDays }
                    ?: daysText.trim().toLongOrNull()
                        ?.let { System.currentTimeMillis() + TimeUnit.DAYS.toMillis(it) }
                save(reminder, service.isChecked, name.text.toString().trim(), dueDate,
                    odometer.text.toString().trim().toDoubleOrNull())
            }
            .setNegativeButton(R.string.cancel_text, null)
        // Remove is offered only when editing, and it still asks for confirmation.
        if (reminder != null) builder.setNeutralButton(R.string.remove_text) { _, _ -> confirmDelete(reminder) }
        builder.show()
    }

    private fun save(reminder: Reminder?, isService: Boolean, name: String, dueDate: Long?, dueOdometer: Double?) {
        // A name is always required; an other-expiry reminder needs a due date; a service reminder
        // needs a due date or an odometer reading. A service reminder with odometer 20000 and
        // empty days passes with a null due date.
        if (name.isEmpty() || (dueDate == null && (!isService || dueOdometer == null))) {
            ToastUtils.showShortToast(root.context.getString(R.string.fill_empty_fields))
            return
        }
        val id = reminder?.id
        val call = when {
            id == null && isService -> apiService.createServiceReminder(vehicleId, ServiceReminderAddRequest(name, dueDate, dueOdometer))
            // The !! holds: for a non-service reminder the check above has already returned unless
            // dueDate was set.
            id == null -> apiService.createOtherReminder(vehicleId, ReminderAddUpdateRequest(name, dueDate!!, REMIND_BEFORE_DAYS))
            isService -> apiService.updateServiceReminder(vehicleId, id, ServiceReminderUpdateRequest(name, dueDate, dueOdometer))
            else -> apiService.updateOtherReminder(vehicleId, id, ReminderEditUpdateRequest(name, dueDate!!, REMIND_BEFORE_DAYS))
        }
        send(call)
    }

    private fun confirmDelete(reminder: Reminder) {
        // A reminder without an id shows no dialog and can't be deleted.
        val reminderId = reminder.id ?: return
        AlertDialog.Builder(root.context)
            .setMessage(root.context.getString(R.string.reminder_delete_confirm, reminder.name ?: ""))
            .setPositiveButton(R.string.remove_text) { _, _ -> deleteReminder(reminderId) }
            .setNegativeButton(R.string.cancel_text, null)
            .show()
    }

    private fun deleteReminder(reminderId: Long) {
        send(apiService.deleteReminder(vehicleId, reminderId))
    }

    /** A change sent to the server; the list is loaded again once it is done (on the main thread). */
    private fun send(call: Call<ReminderUpdateResponse>) {
        progress.visibility = View.VISIBLE
        pendingCall = call
        call.enqueue(object : ApiCallback<ReminderUpdateResponse>() {
            override fun handleSuccess(call: Call<ReminderUpdateResponse>, response: Response<ReminderUpdateResponse>) {
                mainThread.post { loadReminders() }
            }

            override fun handleFailure(call: Call<ReminderUpdateResponse>, t: Throwable) {
                if (call.isCanceled) return
                mainThread.post {
                    progress.visibility = View.GONE
                    // The failure's own message is toasted, unlike loadReminders, which shows the
                    // general network toast.
                    ToastUtils.showShortToast(t.message)
                }
            }
        })
    }

    fun release() {
        // Cancels only the most recent call; its failure callback then returns early because the
        // call is cancelled.
        pendingCall?.cancel()
    }

    companion object {
        /** How many days before an expiry the user is reminded. */
        private const val REMIND_BEFORE_DAYS = 7
    }
}
