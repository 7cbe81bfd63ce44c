/*
 * Carries zuid, sCode and sType through an Android Parcel. writeToParcel and the Creator must
 * handle the fields in the same order.
 */
package com.zoho.cliq.chatclient.contacts.domain.entities

import android.os.Parcel
import android.os.Parcelable

data class UserStatus(val zuid: String, val sCode: Int, val sType: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(zuid)
            writeInt(sCode)
            writeInt(sType)
        }
    }

    class Creator : Parcelable.Creator<UserStatus> {
        override fun createFromParcel(parcel: Parcel): UserStatus {
            // Reads back in write order: the string, then sCode, then sType. The two ints are told
            // apart only by position.
            return UserStatus(parcel.readString()!!, parcel.readInt(), parcel.readInt());
        }

        override fun newArray(size: Int): Array<UserStatus?> {
            return arrayOfNulls(size);
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserStatus> = Creator()
    }
}
