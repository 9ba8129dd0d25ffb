package com.ixlevio.cards.model

import com.google.gson.annotations.SerializedName

/**
 * Body of add_money and withdraw_money.
 */
class CardTransactionRequest(
    @SerializedName("amount") val amount: Double,
    @SerializedName("notes") val notes: String
)
