package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * Body of the UPI payment status poll: the amount paid and the UPI app's response.
 */
class PgCheckStatusBody(
    @SerializedName("amount") val amount: Int,
    @SerializedName("intent_response") val intentResponse: String
)
