/*
 * A value holder for a passbook entry's details and title. Two instances are equal when both
 * fields match, with null matching null.
 */
package com.ixlevio.vehicle1.model

class V5VehiclePassbook(var details: String?, var title: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class comparison means a subclass instance is never equal to this one.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as V5VehiclePassbook?

        if (if (details != null) details != that!!.details else that!!.details != null) return false
        return if (title != null) title == that.title else that.title == null

    }

    override fun hashCode(): Int {
        var result = if (details != null) details!!.hashCode() else 0
        // Combines both field hashes with 31. Two null fields give 0, matching equals for equal
        // pairs.
        result = 31 * result + if (title != null) title!!.hashCode() else 0
        return result
    }
}
