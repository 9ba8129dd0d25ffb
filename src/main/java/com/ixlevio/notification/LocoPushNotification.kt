/*
 * Gson model of an incoming push: id, timestamp, title, description, a deeplink page and meta.
 * LocoNotificationManager reads meta as a string and parses it into MetaData.
 */
package com.ixlevio.notification

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class LocoPushNotification(
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("meta")
    val meta: JsonElement? = null,
    @SerializedName("page")
    val page: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("ts")
    val ts: Long
)
