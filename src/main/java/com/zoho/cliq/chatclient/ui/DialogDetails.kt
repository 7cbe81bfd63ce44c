/*
 * Carries a dialog's title, plain-text description, two button labels and positive button colour,
 * and makes them Parcelable so they can travel in a fragment's argument Bundle. writeToParcel and
 * the private Parcel constructor must keep the same field order, because the Creator rebuilds an
 * instance by reading the values back in sequence.
 */
package com.zoho.cliq.chatclient.ui

import android.os.Parcel
import android.os.Parcelable

data class DialogDetails(
    override val title: String,
    val description: String,
    override val positiveButtonText: String,
    override val negativeButtonText: String,
    override val positiveButtonColour: Int
) : DialogDetail(
    title,
    positiveButtonText,
    negativeButtonText,
    positiveButtonColour
), Parcelable {
    /**
     * Reads four strings and then one int, in the order writeToParcel wrote them; each !! throws
     * if a string comes back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(title)
        writeString(description)
        writeString(positiveButtonText)
        writeString(negativeButtonText)
        writeInt(positiveButtonColour)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogDetails> = Creator()
    }

    class Creator : Parcelable.Creator<DialogDetails> {
        override fun createFromParcel(parcel: Parcel): DialogDetails {
            return DialogDetails(parcel)
        }

        override fun newArray(size: Int): Array<DialogDetails?> {
            return arrayOfNulls(size)
        }
    }
}
