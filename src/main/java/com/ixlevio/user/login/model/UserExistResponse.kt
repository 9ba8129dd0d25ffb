/*
 * Carries the reply to a user-exists check, mapped from JSON by Gson, and can be written to a
 * Parcel, as when ForgotPasswordFragment passes it to openPasswordReset. writeToParcel and the
 * Parcel constructor must keep the same order: success byte, phone number, message, then phone id.
 * Changing one without the other misreads every later field.
 */
package com.ixlevio.user.login.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class UserExistResponse : Parcelable {
    @SerializedName("success")
    var isSuccess: Boolean = false

    @SerializedName("phone_number")
    var phoneNumber: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("phone_id")
    var phoneId: Long = 0

    protected constructor(`in`: Parcel) {
        // Zero reads as false and any other byte reads as true, matching the 1 or 0 written in
        // writeToParcel.
        isSuccess = `in`.readByte().toInt() != 0
        phoneNumber = `in`.readString()
        message = `in`.readString()
        phoneId = `in`.readLong()
    }

    override fun toString(): String {
        return "UserExistResponse{" +
            "success=" + isSuccess +
            ", phoneNumber='" + phoneNumber + '\''.toString() +
            ", message='" + message + '\''.toString() +
            ", phoneId=" + phoneId +
            '}'.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte((if (isSuccess) 1 else 0).toByte())
        parcel.writeString(phoneNumber)
        parcel.writeString(message)
        parcel.writeLong(phoneId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserExistResponse> = object : Parcelable.Creator<UserExistResponse> {
            override fun createFromParcel(`in`: Parcel): UserExistResponse {
                return UserExistResponse(`in`)
            }

            override fun newArray(size: Int): Array<UserExistResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
