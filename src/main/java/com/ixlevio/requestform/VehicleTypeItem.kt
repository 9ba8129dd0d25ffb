/*
 * Parcelable so cards can travel in a Bundle or Intent. writeToParcel writes the five fields in
 * order, and CREATOR reads them back through the private constructor.
 */
package com.ixlevio.requestform

import android.os.Parcel
import android.os.Parcelable

/**
 * One vehicle-type card. backgroundColor and statusBarColor are color resources, -1 where the
 * card has none.
 */
class VehicleTypeItem(
    val name: String,
    val iconRes: Int,
    val num: Int,
    val backgroundColor: Int,
    val statusBarColor: Int
) : Parcelable {

    /**
     * The read order must match writeToParcel exactly because a Parcel carries no field names; a
     * null name comes back as an empty string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(iconRes)
        parcel.writeInt(num)
        parcel.writeInt(backgroundColor)
        parcel.writeInt(statusBarColor)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleTypeItem> = object : Parcelable.Creator<VehicleTypeItem> {
            override fun createFromParcel(parcel: Parcel): VehicleTypeItem = VehicleTypeItem(parcel)

            override fun newArray(size: Int): Array<VehicleTypeItem?> = arrayOfNulls(size)
        }
    }
}
