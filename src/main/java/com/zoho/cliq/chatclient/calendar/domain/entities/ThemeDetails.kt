/*
 * Holds a theme's id, name, status and thumbnail URL, and makes it parcelable. writeToParcel
 * writes the four strings in field order, and Creator reads them back in that same order.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import android.os.Parcel
import android.os.Parcelable

data class ThemeDetails(
    val id: String,
    val name: String,
    val status: String,
    val thumbnailUrl: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeDetails> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ThemeDetails> {
        override fun createFromParcel(source: Parcel): ThemeDetails {
            // Each read is forced non-null with !!, so a parcel holding a null string in any of
            // the four slots throws while unpacking.
            return ThemeDetails(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<ThemeDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(status)
        dest.writeString(thumbnailUrl)
    }
}
