/*
 * Carries the certificate form's prefill values, decoded from JSON, and can be parcelled to pass
 * between Android components. The four strings are written and read back in the same fixed order.
 */
package com.ixlevio.fastag.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Details the server already knows for the installation certificate form.
 */
class FastCertficateUserDetails(
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("vehicle_make") val vehicleMake: String?,
    @SerializedName("chassis_number") val chassisNumber: String?
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes; changing one order without the other mixes up the
     * fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(vehicleMake)
        parcel.writeString(chassisNumber)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the class gets the static CREATOR field that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<FastCertficateUserDetails> {
        override fun createFromParcel(parcel: Parcel): FastCertficateUserDetails = FastCertficateUserDetails(parcel)

        override fun newArray(size: Int): Array<FastCertficateUserDetails?> = arrayOfNulls(size)
    }
}
