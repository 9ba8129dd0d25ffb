/*
 * Request body for posting a rating; Gson writes each field under its snake_case key, such as
 * device_id.
 */
package com.ixlevio.common.model

import com.google.gson.annotations.SerializedName

data class RatingPostReqModel(
        @SerializedName("device_id") val deviceId: String,
        @SerializedName("review") val review: String,
        @SerializedName("rating") val rating: Int
)
