package com.ixlevio.cards.service

import com.google.gson.annotations.SerializedName

/**
 * Plain reply of the card update endpoints.
 */
class CardDefaultResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("message") val message: String?
)
