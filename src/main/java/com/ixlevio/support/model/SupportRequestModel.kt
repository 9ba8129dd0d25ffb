/*
 * Request body for a support issue. Gson writes each field under its SerializedName, so vehicleId
 * is sent as truck_id.
 */
package com.ixlevio.support.model

import com.google.gson.annotations.SerializedName

class SupportRequestModel {

    constructor()

    @SerializedName("phone_number")
    var phoneNumber: String? = null

    @SerializedName("country_code")
    var country_code: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("truck_id")
    var vehicleId: Long? = null
}
