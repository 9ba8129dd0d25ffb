/*
 * Parsed by Gson with every field nullable. Payment methods are split into an enabled group and a
 * disabled group, and both groups use the same Method shape.
 */
package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * Convenience fee of each payment method for an amount; disabled methods come with the reason
 * (errorCode) and the amount that is still possible.
 */
data class ConvenienceFeeResponse(
    @SerializedName("request_url") val requestUrl: String?,
    @SerializedName("payment_methods") val paymentMethods: PaymentMethods?
) {
    data class PaymentMethods(
        @SerializedName("enabled") val enabled: Enabled?,
        @SerializedName("disabled") val disabled: Disabled?
    ) {
        data class Enabled(
            @SerializedName("methods") val methods: List<Method>?
        ) {
            /**
             * A method's title, its subtitle and the fee it adds to the amount.
             */
            data class Method(
                @SerializedName("payment_method_title") val paymentMethodTitle: String?,
                @SerializedName("payment_method_sub_title") val paymentMethodSubTitle: String?,
                @SerializedName("fee_amount") val feeAmount: Double?
            )
        }

        /**
         * The amount and the error code belong to the whole disabled group, not to each method in
         * it.
         */
        data class Disabled(
            @SerializedName("methods") val methods: List<Enabled.Method>?,
            @SerializedName("amount") val amount: Double?,
            @SerializedName("error_code") val errorCode: Int?
        )
    }
}
