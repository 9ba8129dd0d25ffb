/*
 * Body for a service reminder that repeats by distance: a first due odometer reading and an
 * interval in kilometres, with reminderType fixed to 1 as in Reminder.TYPE_SERVICE.
 */
package com.ixlevio.reminder.service.model.service.request

import com.google.gson.annotations.SerializedName

/**
 * Service reminder that repeats every intervalKm kilometres from the first due odometer reading.
 */
class ServiceReminderRequestB(
    @SerializedName("name")
    val name: String,
    @SerializedName("due_odometer")
    val dueOdometer: Double,
    @SerializedName("interval_km")
    val intervalKm: Double
) {
    @SerializedName("reminder_type")
    val reminderType: Int = 1
}
