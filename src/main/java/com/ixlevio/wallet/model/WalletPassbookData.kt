/*
 * Gson model with only nullable fields, so a row that lacks a key, type or amount included, keeps
 * null there instead of a default number.
 */
package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/**
 * One row of a fuel or prepaid wallet passbook; type 1 is a debit, anything else a credit.
 */
class WalletPassbookData {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("type")
    var type: Int? = null

    @SerializedName("amount")
    var amount: Double? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("reference_number")
    var referenceNumber: String? = null

    @SerializedName("ts")
    var ts: Long? = null
}
