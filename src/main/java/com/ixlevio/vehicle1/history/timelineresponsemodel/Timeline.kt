/*
 * Gson model for one timeline entry, holding start and end timestamps, end coordinates, end
 * address and movement status; every field is nullable, so a missing JSON key leaves it null.
 */
package com.ixlevio.vehicle1.history.timelineresponsemodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Timeline (

  @SerializedName("started_ts")
  @Expose
  var startedTs:Int? = null,
  @SerializedName("ended_ts")
  @Expose
  var endedTs:Int? = null,
  @SerializedName("end_coordinates")
  @Expose
  var endCoordinates:String? = null,
  @SerializedName("movement_status")
  @Expose
  var movementStatus:String? = null,
  @SerializedName("end_address")
  @Expose
  var endAddress:String? = null

)
