package com.ixlevio.cards.service

import com.google.gson.annotations.SerializedName

/**
 * Body of update_associated_vehicle.
 */
class ChangeVehicleRequest(@SerializedName("vehicle_id") val vehicleId: Long)
