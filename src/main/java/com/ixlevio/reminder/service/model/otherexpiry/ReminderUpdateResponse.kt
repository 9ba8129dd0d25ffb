/*
 * Gson reply to a reminder change; both fields stay null when the server omits them.
 */
package com.ixlevio.reminder.service.model.otherexpiry

import com.google.gson.annotations.SerializedName

/**
 * Reply to a reminder create, update or delete.
 */
class ReminderUpdateResponse {
    @SerializedName("success")
    var success: Boolean? = null

    @SerializedName("message")
    var message: String? = null
}
