/*
 * Pin groups a pin category with its list of Chat entries and serialises both into a Parcel.
 * writeToParcel writes the scalar fields, then the chat count, then each Chat's own fields.
 * createFromParcel reads everything back in that same sequence. It delegates each chat record to
 * Chat.CREATOR, so the two classes' layouts must stay in step.
 */
package com.zoho.cliq.chatclient.pin.domain

import android.os.Parcel
import android.os.Parcelable

data class Pin(
    val pinID: String,
    val pinTitle: String,
    val chatType: String?,
    val pinType: String,
    var pinChatList: List<Chat>,
    val totalUnreadCount: Int = 0,
    val emoji: String? = null,
    val hasReactionNotification: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pinID)
        dest.writeString(pinTitle)
        dest.writeString(chatType)
        dest.writeString(pinType)
        // The count prefix tells the reader how many Chat records to decode. An empty list writes
        // 0 and reads back as an empty list.
        dest.writeInt(pinChatList.size)
        for (chat in pinChatList) {
            chat.writeToParcel(dest, flags)
        }
        dest.writeInt(totalUnreadCount)
        dest.writeString(emoji)
        dest.writeInt(if (hasReactionNotification) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Pin> {
        /**
         * pinID, pinTitle and pinType are asserted non-null, so a null string at those positions
         * throws a NullPointerException, while chatType and emoji may be null.
         */
        override fun createFromParcel(parcel: Parcel): Pin {
            val pinID = parcel.readString()!!
            val pinTitle = parcel.readString()!!
            val chatType = parcel.readString()
            val pinType = parcel.readString()!!
            val size = parcel.readInt()
            val chatList = mutableListOf<Chat>()
            // Each Chat is decoded in place, so after the loop the parcel is positioned at
            // totalUnreadCount. For example, a size of 2 consumes two complete Chat records.
            for (i in 0 until size) {
                chatList.add(Chat.CREATOR.createFromParcel(parcel))
            }
            val totalUnreadCount = parcel.readInt()
            val emoji = parcel.readString()
            val hasRNotification = parcel.readInt() != 0
            return Pin(
                pinID = pinID,
                pinTitle = pinTitle,
                chatType = chatType,
                pinType = pinType,
                pinChatList = chatList,
                totalUnreadCount = totalUnreadCount,
                emoji = emoji,
                hasReactionNotification = hasRNotification
            )
        }

        override fun newArray(size: Int): Array<Pin?> {
            return arrayOfNulls(size)
        }
    }
}
