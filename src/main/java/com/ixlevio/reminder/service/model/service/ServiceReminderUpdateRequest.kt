package com.ixlevio.reminder.service.model.service

import com.google.gson.annotations.SerializedName

/**
 * Changes the due date (epoch milliseconds) or odometer reading of a service reminder.
 */
class ServiceReminderUpdateRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("due_date")
    val dueDate: Long?,
    @SerializedName("due_odometer")
    val dueOdometer: Double?
)
