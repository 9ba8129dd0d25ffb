package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * Body of the 422 reply to add-money: why the amount cannot be added and the most that can.
 */
data class PgAddMoneyNoEntityResponse(
    @SerializedName("error_enum") val errorEnum: Int?,
    @SerializedName("max_amount") val maxAmount: Double?,
    @SerializedName("message") val message: String?
)
