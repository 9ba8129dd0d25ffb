/*
 * Gson model of a geofence read from server JSON, with coordinates as strings, a radius, an update
 * time and bounding-box points, which can also be passed through an Android Parcel. writeToParcel
 * writes id, name, lat, lng, radius and updatedAt, then a LatLng built by getLatLng. The Parcel
 * constructor reads them back in that same order. The bounding box is not written to the parcel,
 * so it is null after a parcel round trip.
 */
package com.ixlevio.user.geofence.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class Geofence : Parcelable {

    @SerializedName("id")
    internal var id: Int? = null

    @SerializedName("name")
    internal var name: String? = null

    @SerializedName("lat")
    internal var lat: String? = null

    /**
     * The JSON key "long" fills lng; the public long property below reads and writes the same
     * value.
     */
    @SerializedName("long")
    internal var lng: String? = null

    @SerializedName("radius")
    internal var radius: Int? = null

    @SerializedName("updated_at")
    internal var updatedAt: Long? = null

    @SerializedName("bounding_box")
    internal var boundingBox: List<BoundingBox>? = null


    /**
     * Reads fields in the same order writeToParcel writes them; the trailing LatLng is read
     * and discarded.
     */
    protected constructor(parcel: Parcel) {
        // Read as primitives, so id, radius and updatedAt are never null after unparceling.
        id = parcel.readInt()
        name = parcel.readString()
        lat = parcel.readString()
        lng = parcel.readString()
        radius = parcel.readInt()
        updatedAt = parcel.readLong()
        parcel.readParcelable<LatLng>(LatLng::class.java.classLoader)
    }

    // Public accessor for the longitude value
    var long: String?
        get() = lng
        set(value) {
            lng = value
        }

    fun getLatLng(): LatLng {
        // Throws NullPointerException if lat or lng is null, and NumberFormatException if either
        // is not numeric; "12.5" and "77.2" give LatLng(12.5, 77.2).
        return LatLng(lat!!.toDouble(), lng!!.toDouble())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, type: Int) {
        // id, radius and updatedAt must be non-null here, or the !! throws NullPointerException;
        // the write order must match the Parcel constructor.
        parcel.writeInt(id!!)
        parcel.writeString(name)
        parcel.writeString(lat)
        parcel.writeString(lng)
        parcel.writeInt(radius!!)
        parcel.writeLong(updatedAt!!)
        // getLatLng parses the coordinates, so a bad lat or lng string also fails the whole write.
        parcel.writeParcelable(getLatLng(), type)
    }


    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparceling.
         */
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<Geofence> = object : Parcelable.Creator<Geofence> {
            override fun createFromParcel(`in`: Parcel): Geofence {
                return Geofence(`in`)
            }

            override fun newArray(size: Int): Array<Geofence?> {
                return arrayOfNulls(size)
            }
        }
    }
}
