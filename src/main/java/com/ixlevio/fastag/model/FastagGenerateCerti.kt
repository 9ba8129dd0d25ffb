package com.ixlevio.fastag.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the installation certificate request.
 */
class FastagGenerateCerti(
    @SerializedName("name") val userName: String,
    @SerializedName("address") val address: String,
    @SerializedName("vehicle_make") val vehicleMake: String,
    @SerializedName("chassis_number") val chassisNumber: String
)
