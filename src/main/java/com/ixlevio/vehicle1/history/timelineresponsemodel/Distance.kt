/*
 * Gson model for a distance, a numeric value with its unit string; both fields default to null.
 */
package com.ixlevio.vehicle1.history.timelineresponsemodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Distance(

    @SerializedName("value")
    @Expose
    var value: Double? = null,
    @SerializedName("unit")
    @Expose
    var unit: String? = null
)
