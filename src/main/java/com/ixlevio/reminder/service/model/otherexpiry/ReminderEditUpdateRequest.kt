package com.ixlevio.reminder.service.model.otherexpiry

import com.google.gson.annotations.SerializedName

/**
 * Changes the name, due date (epoch milliseconds) or notice of an expiry reminder.
 */
class ReminderEditUpdateRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("due_date")
    val dueDate: Long,
    @SerializedName("remind_before_days")
    val remindBeforeDays: Int
)
