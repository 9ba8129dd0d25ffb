/*
 * Holds an id, display name, number and label that can be passed between Android components as a
 * Parcelable. displayName and label are also exposed through CardDetailInteractor.
 */
package com.ixlevio.fastag.view

import android.os.Parcel
import android.os.Parcelable
import com.ixlevio.cards.CardDetailInteractor

class ChipData : Parcelable, CardDetailInteractor {
    private val id: String?
    override val displayName: String?
    private val number: String?
    override val label: String?

    constructor(id: String?, displayName: String?, number: String?, label: String?) {
        this.id = id
        this.displayName = displayName
        this.number = number
        this.label = label
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes displayName, number, id and label in that order. The parcel constructor reads them
     * back in the same order, so changing one side requires changing the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(number)
        dest.writeString(id)
        dest.writeString(label)
    }

    protected constructor(parcel: Parcel) {
        displayName = parcel.readString()
        number = parcel.readString()
        id = parcel.readString()
        label = parcel.readString()
    }

    companion object {
        /**
         * Static CREATOR field that Android uses to rebuild instances from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChipData> = object : Parcelable.Creator<ChipData> {
            override fun createFromParcel(parcel: Parcel): ChipData {
                return ChipData(parcel)
            }

            override fun newArray(size: Int): Array<ChipData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
