/*
 * Carries three screen-share permission flags and lets them travel in a Parcel. All three flags
 * default to true. writeToParcel stores each flag as an int, 1 or 0, in the order coHost,
 * orgMembers, externalUsers. The nested Creator reads three ints back in that same order, so the
 * two methods must change together.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import android.os.Parcel
import android.os.Parcelable

class StartScreenShare(
    val coHost: Boolean = true,
    val orgMembers: Boolean = true,
    val externalUsers: Boolean = true
) : Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StartScreenShare> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StartScreenShare> {
        override fun createFromParcel(source: Parcel): StartScreenShare{
            // Any nonzero int reads as true, so only 0 gives false.
            return StartScreenShare(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StartScreenShare?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if(coHost) 1 else 0)
        dest.writeInt(if(orgMembers) 1 else 0)
        dest.writeInt(if(externalUsers) 1 else 0)
    }
}
