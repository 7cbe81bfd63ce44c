/*
 * Makes a nullable message id parcelable; writeToParcel and createFromParcel must stay in step on
 * that single string.
 */
package com.zoho.cliq.chatclient.chats.domain.entities

import android.os.Parcel
import android.os.Parcelable

open class FileAttachment (val msgUId:String?):Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(msgUId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Subclasses that add fields share this CREATOR, which rebuilds only a base FileAttachment.
     */
    companion object CREATOR : Parcelable.Creator<FileAttachment> {
        override fun createFromParcel(parcel: Parcel): FileAttachment {
            return FileAttachment(parcel.readString())
        }

        override fun newArray(size: Int): Array<FileAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
