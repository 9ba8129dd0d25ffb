/*
 * Gson model of one address entry. Only address is public; the coordinate fields are private and
 * are used only by equality, hashing and toString.
 */
package com.ixlevio.vehicle1.history

import com.google.gson.annotations.SerializedName

class CurrentAddressInfo(
    @SerializedName("address") val address: String? = null,
    @SerializedName("lat") private val lat: String? = null,
    @SerializedName("long") private val longitude: String? = null,
    @SerializedName("coordinate") private val coordinate: String? = null
) {
    /**
     * Equal only when all four fields match, nulls included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CurrentAddressInfo &&
                address == other.address &&
                lat == other.lat &&
                longitude == other.longitude &&
                coordinate == other.coordinate
    }

    /**
     * Nulls hash as 0 and the fields are folded with 31, so hashing covers the same fields as
     * equals.
     */
    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (coordinate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // longitude is labelled long, matching its JSON key.
        return "CurrentAddressInfo(address=$address, lat=$lat, long=$longitude, coordinate=$coordinate)"
    }
}
