package com.ixlevio.cards.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to a card action (add or withdraw money, block, unblock).
 */
data class CardDetailResponse(
    @SerializedName("success") val isSuccess: Boolean?,
    @SerializedName("message") val message: String?
)
