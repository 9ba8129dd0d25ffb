package com.ixlevio.dashboard.moneyrequestlist.model

import com.google.gson.annotations.SerializedName

/**
 * One load-money request of a wallet and how far it got.
 */
class RequesList(
    @SerializedName("id") val id: Long?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("created_at") val createdAt: Long?
)
