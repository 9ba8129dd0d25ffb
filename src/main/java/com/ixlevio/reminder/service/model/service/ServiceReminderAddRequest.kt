/*
 * Body for creating a service reminder; either due value may be null, and reminderType is fixed to
 * 1, matching Reminder.TYPE_SERVICE.
 */
package com.ixlevio.reminder.service.model.service

import com.google.gson.annotations.SerializedName

/**
 * Creates a service reminder due on a date (epoch milliseconds), at an odometer reading, or both.
 */
class ServiceReminderAddRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("due_date")
    val dueDate: Long?,
    @SerializedName("due_odometer")
    val dueOdometer: Double?
) {
    @SerializedName("reminder_type")
    val reminderType: Int = 1
}
