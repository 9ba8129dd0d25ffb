/*
 * Reply type of updateUser, which echoes the profile fields and adds a message and a success flag.
 * UserUpdateCallback ignores the body, so the repository reads none of these fields. Success
 * defaults to false and every other field to null.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

class UserUpdateResponse {
    @SerializedName("contact_number")
    var contactNumber: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("alert_email")
    var alertEmail: String? = null

    @SerializedName("login_id")
    var loginId: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("success")
    var success: Boolean? = false
}
