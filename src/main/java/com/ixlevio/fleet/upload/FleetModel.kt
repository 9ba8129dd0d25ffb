/*
 * Fleet type and size, with JSON keys set by Gson's SerializedName.
 */
package com.ixlevio.fleet.upload

import com.google.gson.annotations.SerializedName

data class FleetModel(@SerializedName("fleet_type") val fleetType: Int, @SerializedName("fleet_size") val fleetSize: Int)
