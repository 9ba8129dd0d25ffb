package com.ixlevio.fastag.limit

import com.google.gson.annotations.SerializedName

/**
 * Spending limit to set on a FASTag.
 */
class FastagLimitRequest(
    @SerializedName("limit") val limit: Float,
    @SerializedName("limit_type") val limitType: Int?
)
