/*
 * Chat holds one conversation entry shown under a pin category and turns itself into an Android
 * Parcel so it can be passed between components. writeToParcel writes the fields one after
 * another, and createFromParcel rebuilds the object by reading them back in the same order.
 * Nullable ints and the nested UserStatus are preceded by a 0/1 presence marker, booleans travel
 * as ints, and strings are written directly.
 */
package com.zoho.cliq.chatclient.pin.domain

import android.os.Parcel
import android.os.Parcelable
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus

data class Chat(
    val chatID: String,
    val pinCategoryID: String,
    val participantCount: Int?,
    val recipientsSummary: String?,
    val threadState: String?,
    val title: String?,
    val type: String?,
    val unReadCount: Int,
    var isMuted: Boolean = false,
    val imageID: String?,
    val imageURL: String?,
    val userStatus: UserStatus?,
    val channelType: Int?,
    val hasReactionNotification:Boolean,
    val addInfo: String?,
    val lastMessageInfo: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match createFromParcel field for field, because adding, removing
     * or reordering a field on only one side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(chatID)
        dest.writeString(pinCategoryID)
        // The presence flag lets a real value of 0 stay distinct from null: null writes just [0],
        // while 5 writes [1, 5].
        if (participantCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(participantCount)
        }
        dest.writeString(recipientsSummary)
        dest.writeString(threadState)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeInt(unReadCount)
        dest.writeInt(if (isMuted) 1 else 0)
        dest.writeString(imageID)
        dest.writeString(imageURL)
        if (userStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // UserStatus writes its own fields inline after the marker, and the reader hands the
            // parcel to UserStatus.CREATOR at that same position.
            userStatus.writeToParcel(dest, flags)
        }
        if (channelType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(channelType)
        }
        dest.writeInt(if (hasReactionNotification) 1 else 0)
        dest.writeString(addInfo)
        dest.writeString(lastMessageInfo)
    }

    companion object CREATOR : Parcelable.Creator<Chat> {
        /**
         * Named arguments are evaluated in the order written, so each read takes the next value
         * from the parcel. chatID and pinCategoryID are asserted non-null, so reading a null there
         * throws.
         */
        override fun createFromParcel(parcel: Parcel): Chat {
            return Chat(
                chatID = parcel.readString()!!,
                pinCategoryID = parcel.readString()!!,
                participantCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                recipientsSummary = parcel.readString(),
                threadState = parcel.readString(),
                title = parcel.readString(),
                type = parcel.readString(),
                unReadCount = parcel.readInt(),
                isMuted = parcel.readInt() != 0,
                imageID = parcel.readString(),
                imageURL = parcel.readString(),
                userStatus = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
                channelType = if (parcel.readInt() == 0) null else parcel.readInt(),
                hasReactionNotification = parcel.readInt() != 0,
                addInfo = parcel.readString(),
                lastMessageInfo = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Chat?> {
            return arrayOfNulls(size)
        }
    }

}
