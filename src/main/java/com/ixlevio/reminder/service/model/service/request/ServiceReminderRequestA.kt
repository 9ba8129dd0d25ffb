/*
 * Body for a service reminder that repeats by time: a first due date and an interval in days, with
 * reminderType fixed to 1 as in Reminder.TYPE_SERVICE.
 */
package com.ixlevio.reminder.service.model.service.request

import com.google.gson.annotations.SerializedName

/**
 * Service reminder that repeats every intervalDays days from the first due date (epoch milliseconds).
 */
class ServiceReminderRequestA(
    @SerializedName("name")
    val name: String,
    @SerializedName("due_date")
    val dueDate: Long,
    @SerializedName("interval_days")
    val intervalDays: Int
) {
    @SerializedName("reminder_type")
    val reminderType: Int = 1
}
