/*
 * Gson model of a phone number, with its id and an OTP-verified flag. It is nested in
 * UserDataResponse, and absent keys keep their defaults.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

class PhoneNumber {
    @SerializedName("id")
    var id: Long = 0L
    @SerializedName("otp_verified")
    var otpVerified: Boolean = false
    @SerializedName("number")
    var number: String = ""


}
