/*
 * Defines a set of meeting settings and how it is written to and rebuilt from an Android Parcel.
 * writeToParcel writes the fields in a fixed sequence, and CREATOR.createFromParcel reads them
 * back in that same sequence, so the two must always change together. The nested screen-share and
 * grid-view settings are handed to their own parcel code.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Fields with defaults may be left out when constructing; recordingEnabled, coHosts, speakers and
 * defaultThemeId must always be passed.
 */
data class MeetingConfigurations(
    val startScreenShare: StartScreenShare = StartScreenShare(),
    val accessGridView: AccessGridView = AccessGridView(),
    val viewMeetingRecording: ViewMeetingRecording = ViewMeetingRecording.AllAttendeesAndInvitedUsers,
    val byPassWaitingRoomForExternalUsers: Boolean = true,
    val chatAccessForGuestUsers: Boolean = true,
    val editWhiteBoard: Boolean = false,
    val gestures: Boolean = false,
    val chatType: ChatType = ChatType.CreateNewThread,
    val advancedReactions: Boolean = false,
    val recordingEnabled: Boolean,
    val coHosts: List<String>,
    val speakers: List<String>,
    val defaultThemeId: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MeetingConfigurations> {
            override fun createFromParcel(parcel: Parcel): MeetingConfigurations {
                // Each read mirrors one write in writeToParcel; reading out of order shifts every
                // later field. Any non-zero int reads as true. An unknown enum name makes valueOf
                // throw IllegalArgumentException, and a null string or list fails at !! with
                // NullPointerException.
                return MeetingConfigurations(
                    startScreenShare = StartScreenShare.CREATOR.createFromParcel(parcel),
                    accessGridView = AccessGridView.CREATOR.createFromParcel(parcel),
                    viewMeetingRecording = ViewMeetingRecording.valueOf(parcel.readString()!!),
                    byPassWaitingRoomForExternalUsers = parcel.readInt() != 0,
                    chatAccessForGuestUsers = parcel.readInt() != 0,
                    editWhiteBoard = parcel.readInt() != 0,
                    gestures = parcel.readInt() != 0,
                    chatType = ChatType.valueOf(parcel.readString()!!),
                    advancedReactions = parcel.readInt() != 0,
                    recordingEnabled = parcel.readInt() != 0,
                    coHosts = parcel.createStringArrayList()!!,
                    speakers = parcel.createStringArrayList()!!,
                    defaultThemeId = parcel.readString()
                )
            }

            // Android uses this to build typed arrays of this class; every slot starts as null.
            override fun newArray(size: Int): Array<MeetingConfigurations?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested objects are written first, so their CREATORs must read exactly what these
        // calls write before the enum name is read.
        startScreenShare.writeToParcel(parcel, flags)
        accessGridView.writeToParcel(parcel, flags)
        // Enums are written by constant name, so renaming a constant means a parcel written under
        // the old name can no longer be read.
        parcel.writeString(viewMeetingRecording.name)
        // Booleans are written as 1 or 0; true writes 1, which reads back as true.
        parcel.writeInt(if (byPassWaitingRoomForExternalUsers) 1 else 0)
        parcel.writeInt(if (chatAccessForGuestUsers) 1 else 0)
        parcel.writeInt(if (editWhiteBoard) 1 else 0)
        parcel.writeInt(if (gestures) 1 else 0)
        parcel.writeString(chatType.name)
        parcel.writeInt(if (advancedReactions) 1 else 0)
        parcel.writeInt(if (recordingEnabled) 1 else 0)
        parcel.writeStringList(coHosts)
        parcel.writeStringList(speakers)
        // A null defaultThemeId is written as null and read back as null, whereas the two lists
        // must be non-null when read.
        parcel.writeString(defaultThemeId)
    }

}
