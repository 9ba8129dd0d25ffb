package com.ixlevio.dashboard.model

import com.google.gson.annotations.SerializedName

/**
 * Request to load money into a wallet by bank transfer: how much, and the transfer's reference.
 */
class FuelTransactionDetails(
    @SerializedName("amount") val amount: Double,
    @SerializedName("transaction_id") val transactionId: String,
    @SerializedName("transaction_ts") val transactionTs: Long,
    @SerializedName("notes") val notes: String?
)
