/*
 * Gson model with snake_case JSON names. The seven nullable fields default to null, while the two
 * dates start as an empty string.
 */
package com.ixlevio.webview.drivinglicense.model

import com.google.gson.annotations.SerializedName

/**
 * Licence details read from the verification page. The validity texts keep the page's label in
 * front of the date ("Valid From: ..." style), which the activity strips.
 */
class AfterScrapConfig {
    @SerializedName("license_status")
    var licenseStatus: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("last_used_place")
    var lastUsedPlace: String? = null

    @SerializedName("license_number")
    var licenseNumber: String? = null

    @SerializedName("phone_number")
    var phoneNumber: String? = null

    @SerializedName("valid_from")
    var validFrom: String? = null

    @SerializedName("valid_to")
    var validTo: String? = null

    @SerializedName("date_of_issue")
    var dateOfIssue: String = ""

    @SerializedName("date_of_birth")
    var dateOfBirth: String = ""
}
