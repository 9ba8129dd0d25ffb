/*
 * Gson fills this from the keys in SerializedName, nesting as the JSON does. Each account's fields
 * sit one level down under content. The last transaction is parsed into the same
 * PgCheckStatusResponse type the status poll uses. Every field is nullable, so a key absent from
 * the reply reads as null.
 */
package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * Payment-gateway preferences of the bank wallet: limits, balance and the linked accounts.
 */
data class PgResponseNew(
    @SerializedName("account_details") val accountDetails: List<AccountDetail>?,
    @SerializedName("last_txn_details") val lastTxnDetails: PgCheckStatusResponse?,
    @SerializedName("pg_daily_limit") val pgDailyLimit: Double?,
    @SerializedName("pg_status") val pgStatus: Int?,
    @SerializedName("pg_support_phone") val pgSupportPhone: String?,
    @SerializedName("pg_transferrable_amount") val pgTransferrableAmount: Double?,
    @SerializedName("yap_account_balance") val yapAccountBalance: Double?
) {
    /**
     * Each list entry wraps its fields in a content object, so a bank name is read as
     * accountDetail.content?.bankName.
     */
    data class AccountDetail(
        @SerializedName("content") val content: Content?
    ) {
        /**
         * active is a nullable Boolean, so an entry without that key is neither true nor false.
         */
        data class Content(
            @SerializedName("active") val active: Boolean?,
            @SerializedName("account_name") val accountName: String?,
            @SerializedName("account_number") val accountNumber: String?,
            @SerializedName("account_type") val accountType: String?,
            @SerializedName("bank_name") val bankName: String?,
            @SerializedName("ifsc_code") val ifscCode: String?
        )
    }
}
