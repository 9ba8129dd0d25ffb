/*
 * Gson-decoded reply carrying a success flag, the server's phone_id as id, a message and the
 * number. Keys that are absent keep their defaults.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

class AddNumberResponse {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("phone_id")
    var id: Long? = 0

    @SerializedName("message")
    var message: String? = ""
    @SerializedName("number")
    var number: String?  = ""
}
