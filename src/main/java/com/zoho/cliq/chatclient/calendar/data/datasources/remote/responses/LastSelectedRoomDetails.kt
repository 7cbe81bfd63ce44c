/*
 * Parcelable holder for nullable branch, building and floor ids and names, written to and read
 * from a Parcel by hand.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import android.os.Parcel
import android.os.Parcelable

data class LastSelectedRoomDetails(
    val branchId: String?,
    val branchName: String?,
    val buildingId: String?,
    val buildingName: String?,
    val floorId: String?,
    val floorName: String?
): Parcelable {
    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the six strings in field order, and createFromParcel reads them back in that same
     * order. Any new field must go at the same position in both methods, or values shift into the
     * wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(branchId)
        parcel.writeString(branchName)
        parcel.writeString(buildingId)
        parcel.writeString(buildingName)
        parcel.writeString(floorId)
        parcel.writeString(floorName)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up to rebuild Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<LastSelectedRoomDetails> {
        override fun createFromParcel(parcel: Parcel): LastSelectedRoomDetails {
            return LastSelectedRoomDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LastSelectedRoomDetails?> {
            return arrayOfNulls(size)
        }
    }
}
