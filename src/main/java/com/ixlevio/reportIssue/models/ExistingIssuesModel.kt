/*
 * Gson fills the nullable fields from the ticket's json keys. isClosed treats both the closed and
 * the resolved status as closed.
 */
package com.ixlevio.reportIssue.models

import com.google.gson.annotations.SerializedName

/**
 * A support ticket already raised for a vehicle.
 */
class ExistingIssuesModel {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("created_at")
    var createdAt: Long? = null

    /**
     * Matching ignores case, so "Resolved" or "CLOSED" count as closed, while a null status or
     * "open" do not.
     */
    fun isClosed(): Boolean =
        STATUS_CLOSED.equals(status, true) || STATUS_RESOLVED.equals(status, true)

    companion object {
        const val STATUS_CLOSED = "closed"
        const val STATUS_RESOLVED = "resolved"
    }
}
