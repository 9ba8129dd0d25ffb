/*
 * Gson reads this reply from the success event; every field is nullable, so a missing key leaves
 * null.
 */
package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * Reply to an add-money request: the payment page to open and the fees it will charge.
 */
data class AddMoneySuccessResponse(
    @SerializedName("transaction_amount") val transactionAmount: Double?,
    @SerializedName("fee_details") val feeDetails: List<FeeDetail>?,
    @SerializedName("request_method") val requestMethod: String?,
    @SerializedName("request_url") val requestUrl: String?
) {
    /**
     * One entry per payment mode. The convenience fee is kept as text, and PgAddMoneyController
     * reports the fee of the first entry.
     */
    data class FeeDetail(
        @SerializedName("payment_method_title") val paymentMethodTitle: String?,
        @SerializedName("payment_method_sub_title") val paymentMethodSubTitle: String?,
        @SerializedName("convenience_fee") val convenienceFee: String?,
        @SerializedName("total_amount") val totalAmount: Double?
    )
}
