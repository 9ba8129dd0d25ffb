/*
 * Gson model pairing an integer value with its unit string; either stays null when absent from the
 * JSON.
 */
package com.ixlevio.vehicle1.history.timelineresponsemodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ValueUnitDataClass(
    @SerializedName("value")
    @Expose
    var value: Int? = null,
    @SerializedName("unit")
    @Expose
    var unit: String? = null
)
