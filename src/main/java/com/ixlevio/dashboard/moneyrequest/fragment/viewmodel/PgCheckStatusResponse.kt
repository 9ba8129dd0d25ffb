/*
 * Holds the status of one payment-gateway transaction, filled by Gson from the JSON keys. As a
 * Parcelable it can travel in a Bundle or Intent. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. The CREATOR companion is what the Android framework
 * calls to rebuild an instance from a parcel.
 */
package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Status of a payment-gateway transaction; stopHittingApi false means the status may still change
 * and polling goes on.
 */
data class PgCheckStatusResponse(
    @SerializedName("stop_hitting_api") val stopHittingApi: Boolean?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("deep_link") val deepLink: String?,
    @SerializedName("pg_support_phone") val pgSupportPhone: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("txn_epoch") val txnEpoch: Long?,
    @SerializedName("txn_id") val txnId: String?
) : Parcelable {

    /**
     * Reads must follow the write order; swapping two lines shifts every later field into the
     * wrong slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag before the value, so a null number comes back as null
        // rather than as zero.
        parcel.writeValue(stopHittingApi)
        parcel.writeValue(amount)
        parcel.writeString(deepLink)
        parcel.writeString(pgSupportPhone)
        parcel.writeValue(status)
        parcel.writeValue(txnEpoch)
        parcel.writeString(txnId)
    }

    /**
     * Nothing here is a file descriptor, so the contents flags are 0.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so that Kotlin emits the static CREATOR field Android looks
     * up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<PgCheckStatusResponse> {
        override fun createFromParcel(parcel: Parcel): PgCheckStatusResponse = PgCheckStatusResponse(parcel)

        /**
         * The array starts as nulls of the requested size, for the framework to fill.
         */
        override fun newArray(size: Int): Array<PgCheckStatusResponse?> = arrayOfNulls(size)
    }
}
