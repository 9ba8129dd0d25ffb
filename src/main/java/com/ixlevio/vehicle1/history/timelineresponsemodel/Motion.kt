/*
 * Gson model of the motion summary in a timeline response: distance, running, stoppage and offline
 * times, and average speed. Kotlin names differ from the JSON keys, which come from
 * SerializedName.
 */
package com.ixlevio.vehicle1.history.timelineresponsemodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Motion(

    @SerializedName("distance")
    @Expose
    var totalDistance: Distance? = null,
    @SerializedName("running_time")
    @Expose
    var totalRunningTime: ValueUnitDataClass? = null,
    @SerializedName("stoppage_time")
    @Expose
    var totalStoppageTime: ValueUnitDataClass? = null,
    @SerializedName("offline_time")
    @Expose
    var offlineTime: ValueUnitDataClass? = null,
    @SerializedName("average_speed")
    @Expose
    var averageSpeed: DoubleValueStringDataClass? = null
)
