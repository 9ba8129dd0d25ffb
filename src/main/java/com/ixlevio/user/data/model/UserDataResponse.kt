/*
 * Profile record that fetchUserData reads and saveUserData sends back whole through updateUser.
 * Each JSON key maps onto a nullable property through SerializedName. The properties name,
 * alertEmail and loginId default to empty strings and the rest to null, so when those three keys
 * are missing they read as empty rather than null.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

class UserDataResponse {
    @SerializedName("region_name")
    var regionName: String? = null


    @SerializedName("parent_id")
    var parentId: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("timezone")
    var timezone: String? = null

    @SerializedName("contact_number")
    var contactNumber: String? = null

    /**
     * This is decoded as a nested object using PhoneNumber's mapping, unlike contactNumber, which
     * is a plain string.
     */
    @SerializedName("phone_number")
    var phoneNumber: PhoneNumber? = null

    @SerializedName("name")
    var name: String? = ""

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("alert_email")
    var alertEmail: String? = ""

    @SerializedName("login_id")
    var loginId: String? = ""

    @SerializedName("entity")
    var entity: String? = null

    @SerializedName("client_id")
    var clientId: String? = null

    /**
     * Because saveUserData posts the whole object, any token held here goes out with the update
     * request.
     */
    @SerializedName("authentication_token")
    var authenticationToken: String? = null

    @SerializedName("entity_name")
    var entityName: String? = null

    @SerializedName("transporter_role")
    var transporterRole: String? = null
    @SerializedName("vehicles_count")
    var vehiclesCount: Int? = null
    @SerializedName("transporter_type")
    var transporterType: String? = null


}
