/*
 * Reply to a rating post; a field missing from the JSON stays null.
 */
package com.ixlevio.common.model

import com.google.gson.annotations.SerializedName

data class RatingPostResModel(
        @SerializedName("success") var success: Boolean? = null,
        @SerializedName("message") var message: String? = null
)
