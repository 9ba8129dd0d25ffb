/*
 * Gson model of a Double value and a unit string, used by Motion for average speed.
 */
package com.ixlevio.vehicle1.history.timelineresponsemodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DoubleValueStringDataClass(

    @SerializedName("value")
    @Expose
    var value: Double? = null,
    @SerializedName("unit")
    @Expose
    var unit: String? = null
)
