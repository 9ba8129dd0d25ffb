/*
 * Holds a notification's title, description, numeric type and raw meta JSON, with Gson key names
 * set by the annotations. NotificationDataUtil matches the companion's type codes to choose an
 * analytics event name.
 */
package com.ixlevio.notification

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

class LocoNotification {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("desc")
    var description: String? = null

    @SerializedName("type")
    var type: Int? = null

    @SerializedName("meta")
    var meta: JsonElement? = null

    companion object {
        /**
         * The codes run from 0 to 6 and then 8. No constant equals 7, so a type of 7 matches
         * nothing in NotificationDataUtil and logs no event.
         */
        const val FASTAG_DISPATCHED_SUCCESSFULLY_SINGLE = 0
        const val FASTAG_DISPATCHED_SUCCESSFULLY_COLLECTION = 1
        const val FASTAG_REQUEST_REJECTED_SINGLE = 2
        const val FASTAG_REQUEST_REJECTED_COLLECTION = 3
        const val TOLL_PAID_SINGLE = 4
        const val TOLL_PAID_COLLECTION = 5
        const val IXLEVIO_WALLET_CREDITED = 6
        const val WALLET_BALANCE_LOW = 8
    }
}
