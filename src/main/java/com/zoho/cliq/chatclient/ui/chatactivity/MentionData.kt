/*
 * Carries a mention's id, display name, name and type between Android components as a Parcelable,
 * writing and reading the fields in one fixed order.
 */
package com.zoho.cliq.chatclient.ui.chatactivity

import android.os.Parcel
import android.os.Parcelable

data class MentionData(val id: String, val dname: String, val name: String, val type: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(dname)
        dest.writeString(name)
        dest.writeInt(type)
    }

    class Creator : Parcelable.Creator<MentionData> {
        override fun createFromParcel(parcel: Parcel): MentionData {
            // Reads must follow the write order in writeToParcel exactly; a null string throws
            // here because of the non-null assertions.
            return MentionData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<MentionData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up when recreating the
         * object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MentionData> = Creator()
    }
}
