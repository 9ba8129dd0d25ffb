package com.ixlevio.common.model

/**
 * The part of the IP location lookup the app reads.
 */
data class CityFromIpModel(
        var city: String? = null,
        var region: String? = null,
        var regionName: String? = null,
        var country: String? = null
)
