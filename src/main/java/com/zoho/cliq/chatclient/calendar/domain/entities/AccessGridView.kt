/*
 * Parcelable holder of three access flags, each defaulting to true. writeToParcel stores every
 * flag as an int, 1 or 0, and CREATOR reads them back, turning any nonzero int into true.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import android.os.Parcel
import android.os.Parcelable

class AccessGridView(
    val coHost: Boolean = true,
    val orgMembers: Boolean = true,
    val externalUsers: Boolean = true
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order coHost, orgMembers, externalUsers must match the read order in
        // createFromParcel, or the flags land in the wrong fields.
        dest.writeInt(if (coHost) 1 else 0)
        dest.writeInt(if (orgMembers) 1 else 0)
        dest.writeInt(if (externalUsers) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccessGridView> {
            override fun createFromParcel(parcel: Parcel) = AccessGridView(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<AccessGridView?> {
                return arrayOfNulls(size)
            }
        }
    }

}
