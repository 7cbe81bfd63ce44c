/*
 * Lists three external-contact categories and makes them Parcelable: writeToParcel stores the
 * constant's name as a string, and createFromParcel turns it back into the constant with valueOf.
 */
package com.zoho.cliq.chatclient.contacts.domain.entities

import android.os.Parcel
import android.os.Parcelable

enum class ExternalUserCategories : Parcelable {
    Connected, Pending, Invited;

    companion object CREATOR : Parcelable.Creator<ExternalUserCategories> {
        override fun createFromParcel(parcel: Parcel): ExternalUserCategories {
            // valueOf throws IllegalArgumentException when the string matches no constant name, so
            // the name written must match a current constant exactly.
            return ExternalUserCategories.valueOf(parcel.readString())
        }

        override fun newArray(size: Int): Array<ExternalUserCategories?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }
}
