/*
 * Decodes the bulk application reply; the successful entries sit in message.success as a
 * string-to-string map.
 */
package com.ixlevio.fastag.model

import com.google.gson.annotations.SerializedName

/**
 * Result of the bulk FASTag application: the vehicle numbers whose application went through.
 */
class FastagBulkResponse(@SerializedName("message") val message: Message) {

    class Message(@SerializedName("success") val success: Map<String, String>)
}
