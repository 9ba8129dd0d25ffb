package com.ixlevio.fastag.model

import com.google.gson.annotations.SerializedName

/**
 * Plain success reply with an optional message.
 */
class SuccessMessageResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("message") val message: String?
)
