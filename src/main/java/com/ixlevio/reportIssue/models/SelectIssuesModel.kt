/*
 * Gson fills the category's id and name from the json keys; both stay null when a key is absent.
 */
package com.ixlevio.reportIssue.models

import com.google.gson.annotations.SerializedName

/**
 * A support-issue category the user can raise a ticket under.
 */
class SelectIssuesModel {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null
}
