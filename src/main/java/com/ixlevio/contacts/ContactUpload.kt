/*
 * Wraps a contact list under the JSON key "contacts" and parcels it as a typed list whose entries
 * Contact.CREATOR rebuilds.
 */
package com.ixlevio.contacts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ContactUpload() : Parcelable {
    @field:SerializedName("contacts")
    var contacts: List<Contact>? = null

    protected constructor(`in`: Parcel) : this() {
        // A null list written by writeTypedList reads back here as null, which the nullable field
        // accepts.
        contacts = `in`.createTypedArrayList(Contact.CREATOR)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeTypedList(contacts)

    override fun toString(): String = "ContactUploadObj{contactList=$contacts}"



    companion object CREATOR : Parcelable.Creator<ContactUpload> {
        override fun createFromParcel(parcel: Parcel): ContactUpload = ContactUpload(parcel)
        override fun newArray(size: Int): Array<ContactUpload?> = arrayOfNulls(size)
    }
}
