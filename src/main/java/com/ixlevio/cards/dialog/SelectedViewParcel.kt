/*
 * Wraps a View in a Parcelable so it can travel where a Parcelable is required, but writeToParcel
 * writes nothing and the parcel constructor reads nothing. Only an instance built with the View
 * constructor holds a view, while one recreated through CREATOR leaves currentSelectedView unset.
 */
package com.ixlevio.cards.dialog

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class SelectedViewParcel : Parcelable {

    /**
     * Being lateinit, reading this before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentSelectedView: View

    // The view is not written to the parcel, so nothing is restored here
    protected constructor(`in`: Parcel)

    constructor(currentSelectedView: View) {
        this.currentSelectedView = currentSelectedView
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SelectedViewParcel> =
            object : Parcelable.Creator<SelectedViewParcel> {
                override fun createFromParcel(`in`: Parcel): SelectedViewParcel {
                    return SelectedViewParcel(`in`)
                }

                override fun newArray(size: Int): Array<SelectedViewParcel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
