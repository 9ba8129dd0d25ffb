/*
 * Gson model of one reminder as the server sends it; every field may be null except isExpired,
 * which stays false when the key is absent.
 */
package com.ixlevio.reminder.model

import com.google.gson.annotations.SerializedName

/**
 * A vehicle reminder: a document or other expiry by date, or a service due by date or odometer.
 */
class Reminder {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("reminder_type")
    var reminderType: Int? = null

    @SerializedName("name")
    var name: String? = null

    /** Epoch milliseconds. */
    @SerializedName("due_date")
    var dueDate: Long? = null

    @SerializedName("due_odometer")
    var dueOdometer: Double? = null

    @SerializedName("is_expired")
    var isExpired: Boolean = false

    /**
     * Values of reminderType; the request classes send the same numbers, 1 for service and 2 for
     * other expiry.
     */
    companion object {
        const val TYPE_SERVICE = 1
        const val TYPE_OTHER_EXPIRY = 2
    }
}
