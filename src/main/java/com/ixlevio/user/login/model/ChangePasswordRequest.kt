package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName

/**
 * [ChangePasswordRequest] is the custom serialized POJO model for Change Password API.
 *
 *
 * {
 *  "old_password": "123456",
 *  "new_password": "123456"
 * }
 */
class ChangePasswordRequest(
    @SerializedName("old_password") var currentPassword: String,
    @SerializedName("new_password") var newPassword: String
) {

    /**
     * Includes both passwords in plain text, so any log or crash report that prints this object
     * exposes them.
     */
    override fun toString(): String {
        return "ChangePasswordRequest{" +
            "currentPassword='" + currentPassword + '\''.toString() +
            ", newPassword='" + newPassword + '\''.toString() +
            '}'.toString()
    }
}
