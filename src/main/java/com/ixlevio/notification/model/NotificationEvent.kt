package com.ixlevio.notification.model

import com.google.gson.annotations.SerializedName

/**
 * Tracking record of one push, kept locally until it is sent in a NotificationEventDTO.
 */
data class NotificationEvent(
    @SerializedName("id")
    val id: Int,
    @SerializedName("state")
    var state: Int,
    @SerializedName("failure_reason")
    var failure_reason: String?,
    @SerializedName("ts")
    val ts: Long = System.currentTimeMillis()
)
