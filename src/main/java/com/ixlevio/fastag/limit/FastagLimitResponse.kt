package com.ixlevio.fastag.limit

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Limits set on a FASTag, newest first; each entry has the shape of LimitingAttributes.
 */
class FastagLimitResponse(
    @SerializedName("limits") val limits: List<JsonElement>?
)
