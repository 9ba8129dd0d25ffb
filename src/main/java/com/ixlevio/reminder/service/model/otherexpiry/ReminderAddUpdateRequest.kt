/*
 * Body for creating an other-expiry reminder; the due date is required, and reminderType is fixed
 * to 2, the same value as Reminder.TYPE_OTHER_EXPIRY.
 */
package com.ixlevio.reminder.service.model.otherexpiry

import com.google.gson.annotations.SerializedName

/**
 * Creates an expiry reminder (insurance, permit, ...) due on a date given in epoch milliseconds.
 */
class ReminderAddUpdateRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("due_date")
    val dueDate: Long,
    @SerializedName("remind_before_days")
    val remindBeforeDays: Int
) {
    @SerializedName("reminder_type")
    val reminderType: Int = 2
}
