/*
 * Gson reply that maps the success key onto isSuccess and reads last_updated_at into timeStamp as
 * a Long. isSuccess defaults to false and the other fields to null.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

class ValidateNumberResponse {

    @SerializedName("success")
    var isSuccess: Boolean = false

    @SerializedName("phone_id")
    var phoneId: Long? = null

    @SerializedName("number")
    var number: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("last_updated_at")
    var timeStamp: Long? = null


}
