/*
 * Holds one contact's name, phone numbers and emails, with Gson field names for JSON and
 * Parcelable support so it can be passed between Android components. Equality and hashing use only
 * contactId, but sorting uses displayName, so two equal contacts may sort apart and two differing
 * ones may sort together.
 */
package com.ixlevio.contacts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Contact(private val contactId: Long) : Parcelable, Comparable<Contact> {

    @field:SerializedName("name")
    lateinit var displayName: String

    @field:SerializedName("numbers")
    var numbers: ArrayList<String> = ArrayList()

    @field:SerializedName("emails")
    var emails: ArrayList<String> = ArrayList()

    /**
     * Reads the id, name, emails, then numbers in the same order writeToParcel writes them;
     * reordering either side breaks the round trip.
     */
    protected constructor(`in`: Parcel) : this(`in`.readLong()) {
        displayName = `in`.readString() ?: ""
        emails = `in`.createStringArrayList() ?: ArrayList()
        numbers = `in`.createStringArrayList() ?: ArrayList()
    }

    override fun hashCode(): Int {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, e.g. 0x1_00000002
        // gives 3.
        return (contactId xor (contactId.ushr(32))).toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val contact = other as Contact

        return contactId == contact.contactId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(contactId)
        dest.writeString(displayName)
        dest.writeStringList(emails)
        dest.writeStringList(numbers)
    }

    override fun compareTo(o: Contact): Int {
        // displayName is lateinit, so this throws if either contact never had it set.
        return displayName.compareTo(o.displayName)
    }

    override fun toString(): String {
        return "{name = $displayName, numbers = $numbers, emails= $emails}"
    }

    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            return Contact(parcel)
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
