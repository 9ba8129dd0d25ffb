/*
 * Holds the Gson-mapped reply to an OTP sign-in: phone id and number, success and signup flags,
 * optional user data, a last-updated value and a message; both flags start as false.
 */
package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UserDataResponse

class SignInOtpResponse {
    @SerializedName("phone_id")
    var phoneId: Long? = null

    @SerializedName("number")
    var number: String? = null

    @SerializedName("success")
    var isSuccess = false

    @SerializedName("user")
    var userDataResponse: UserDataResponse? = null

    @SerializedName("is_signup")
    var isSignUp: Boolean = false

    @SerializedName("last_updated_at")
    var lastUpdatedAt: Long? = null

    @SerializedName("message")
    var message: String? = null
}
