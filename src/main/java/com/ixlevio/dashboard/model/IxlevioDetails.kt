package com.ixlevio.dashboard.model

import com.google.gson.annotations.SerializedName

/**
 * Bank account to which users transfer money for their wallet.
 */
class IxlevioDetails(
    @SerializedName("account_name") val accountName: String?,
    @SerializedName("account_number") val accountNumber: String?,
    @SerializedName("bank_name") val bankName: String?,
    @SerializedName("ifsc_code") val ifscCode: String?
)
