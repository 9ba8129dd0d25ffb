package com.ixlevio.reminder.fragment

import android.view.View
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
import com.ixlevio.reminder.service.model.otherexpiry.ReminderUpdateResponse
import com.ixlevio.utils.ToastUtils
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

/**
 * Loads a vehicle's reminders into the list and deletes one after the user confirms a long press.
 */
class ReminderFragmentController(private val root: View, private val vehicleId: Long) {

    @Inject
    lateinit var apiService: IxlevioApiService

    private val adapter = ReminderFragmentAdapter { confirmDelete(it) }
    private val progress: View = root.findViewById<View>(R.id.progress_reminders)!!
    private val emptyText: TextView = root.findViewById<TextView>(R.id.tv_no_reminders)!!
    private var pendingCall: Call<*>? = null

    init {
        ComponentFactory.getInstance().appComponent().inject(this)
        root.findViewById<RecyclerView>(R.id.rv_reminders)!!.apply {
            layoutManager = LinearLayoutManager(root.context)
            adapter = this@ReminderFragmentController.adapter
        }
    }

    fun loadReminders() {
        progress.visibility = View.VISIBLE
        val call = apiService.getVehicleReminders(vehicleId)
        pendingCall = call
        call.enqueue(object : ApiCallback<List<Reminder>>() {
            override fun handleSuccess(call: Call<List<Reminder>>, response: Response<List<Reminder>>) {
                showReminders(response.body() ?: emptyList())
            }

            override fun handleFailure(call: Call<List<Reminder>>, t: Throwable) {
                if (call.isCanceled) return
                progress.visibility = View.GONE
                ToastUtils.showNetworkIssueToast()
            }
        })
    }

    private fun showReminders(reminders: List<Reminder>) {
        progress.visibility = View.GONE
        adapter.setReminders(reminders)
        emptyText.visibility = if (reminders.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun confirmDelete(reminder: Reminder) {
        val reminderId = reminder.id ?: return
        AlertDialog.Builder(root.context)
            .setMessage(root.context.getString(R.string.reminder_delete_confirm, reminder.name ?: ""))
            .setPositiveButton(R.string.remove_text) { _, _ -> deleteReminder(reminderId) }
            .setNegativeButton(R.string.cancel_text, null)
            .show()
    }

    private fun deleteReminder(reminderId: Long) {
        progress.visibility = View.VISIBLE
        val call = apiService.deleteReminder(vehicleId, reminderId)
        pendingCall = call
        call.enqueue(object : ApiCallback<ReminderUpdateResponse>() {
            override fun handleSuccess(call: Call<ReminderUpdateResponse>, response: Response<ReminderUpdateResponse>) {
                loadReminders()
            }

            override fun handleFailure(call: Call<ReminderUpdateResponse>, t: Throwable) {
                if (call.isCanceled) return
                progress.visibility = View.GONE
                ToastUtils.showShortToast(t.message)
            }
        })
    }

    fun release() {
        pendingCall?.cancel()
    }
}
