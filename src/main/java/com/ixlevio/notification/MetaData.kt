/*
 * Parsed form of a push's meta payload. Every field defaults to null, so keys missing from the
 * JSON stay null, and type decides whether LocoNotificationManager posts a PG event.
 */
package com.ixlevio.notification

import com.google.gson.annotations.SerializedName

data class MetaData(

    @SerializedName("amount")
    val amount: Double? = null,

    @SerializedName("pg_support_phone")
    val pgSupportPhone: String? = null,

    @SerializedName("status")
    val status: Int? = null,

    @SerializedName("txn_epoch")
    val txnEpoch: Long? = null,

    @SerializedName("txn_id")
    val txnId: String? = null,

    @SerializedName("type")
    val type: Int? = null

)
