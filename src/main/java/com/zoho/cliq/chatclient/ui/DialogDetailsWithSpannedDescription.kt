/*
 * Holds the same dialog content as the plain-text details, but the description is a
 * SpannableString, so styled text can be parcelled into a Bundle. The field order here differs
 * from DialogDetails, with the description last, and the Parcel constructor must keep that order.
 */
package com.zoho.cliq.chatclient.ui

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString

data class DialogDetailsWithSpannedDescription(
    override val title: String,
    override val positiveButtonText: String,
    override val negativeButtonText: String,
    override val positiveButtonColour: Int,
    val description: SpannableString
) : DialogDetail(
    title,
    positiveButtonText,
    negativeButtonText,
    positiveButtonColour
), Parcelable {
    /**
     * Follows writeToParcel's order: three strings, the colour int, then the description read with
     * readValue and cast; the cast throws if the value read back is not a SpannableString.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readValue(DialogDetailsWithSpannedDescription::class.java.classLoader) as SpannableString
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(title)
        writeString(positiveButtonText)
        writeString(negativeButtonText)
        writeInt(positiveButtonColour)
        // writeValue stores a type tag with the value, so readValue can restore it without a
        // reader chosen by the caller.
        writeValue(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogDetailsWithSpannedDescription> = Creator()
    }

    class Creator : Parcelable.Creator<DialogDetailsWithSpannedDescription> {
        override fun createFromParcel(parcel: Parcel): DialogDetailsWithSpannedDescription {
            return DialogDetailsWithSpannedDescription(parcel)
        }

        override fun newArray(size: Int): Array<DialogDetailsWithSpannedDescription?> {
            return arrayOfNulls(size)
        }
    }
}
