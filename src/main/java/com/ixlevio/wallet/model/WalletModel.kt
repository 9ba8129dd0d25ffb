/*
 * Gson model whose fields all start null and stay null when the response omits their keys.
 */
package com.ixlevio.wallet.model

import com.google.gson.annotations.SerializedName

/**
 * One page of wallet transactions with the credit and debit totals of the filtered range.
 */
class WalletModel {
    @SerializedName("total_credits")
    var totalCredits: Double? = null

    @SerializedName("total_debits")
    var totalDebits: Double? = null

    @SerializedName("transactions")
    var transactions: List<NewPassbookData>? = null
}
