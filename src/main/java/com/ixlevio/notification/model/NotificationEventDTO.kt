package com.ixlevio.notification.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the tracking upload: the device and every event stored since the last upload.
 */
class NotificationEventDTO(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("events")
    val notificationEvents: List<NotificationEvent>
)
