/*
 * Request body that updateUserInfo passes to resetPassword. Its fields are serialized under the
 * keys email, contact_number and country_code, and any field not set stays null.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

class UserInfo {

    @SerializedName("email")
    var email: String? = null

    @SerializedName("contact_number")
    var contactNumber: String? = null

    @SerializedName("country_code")
    var countryCode: String? = null
}
