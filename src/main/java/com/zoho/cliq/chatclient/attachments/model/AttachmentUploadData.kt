/*
 * Parcelable form of an attachment to upload: its uri string and whether the camera captured it.
 * writeToParcel and the Creator must agree on order, with the string first and then the flag
 * stored as 1 or 0.
 */
package com.zoho.cliq.chatclient.attachments.model

import android.os.Parcel
import android.os.Parcelable

data class AttachmentUploadData(
    val uri: String,
    val cameraCaptured: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri)
        dest.writeInt(if (cameraCaptured) 1 else 0)
    }

    class Creator : Parcelable.Creator<AttachmentUploadData> {
        override fun createFromParcel(parcel: Parcel): AttachmentUploadData {
            // The !! throws if the parcel held a null string, and any non-zero int reads back as
            // true.
            return AttachmentUploadData(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AttachmentUploadData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentUploadData> = Creator()
    }
}
