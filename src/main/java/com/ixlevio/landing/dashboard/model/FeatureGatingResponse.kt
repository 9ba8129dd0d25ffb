package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/**
 * Names of the features enabled for the user.
 */
data class FeatureGatingResponse(
    @SerializedName("features")
    val featuresList: List<String>?
)
