/*
 * Chat file reference, by chat id, URL and name, written by hand as a Parcelable so it can travel
 * in Bundles and Intents.
 */
package com.zoho.cliq.chatclient.encryption

import android.os.Parcel
import android.os.Parcelable

data class ChatFilePathDetails(
    val chatId: String, val fileUrl: String, val fileName: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written in field order; createFromParcel must read them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(chatId)
        dest.writeString(fileUrl)
        dest.writeString(fileName)
    }

    companion object CREATOR : Parcelable.Creator<ChatFilePathDetails> {
        override fun createFromParcel(parcel: Parcel): ChatFilePathDetails {
            val chatId = parcel.readString()
            val fileUrl = parcel.readString()
            val fileName = parcel.readString()
            // A null string read from the parcel throws here.
            return ChatFilePathDetails(chatId!!, fileUrl!!, fileName!!)
        }

        override fun newArray(size: Int): Array<ChatFilePathDetails?> {
            return arrayOfNulls(size)
        }
    }
}
