/*
 * Bundles a venue choice for a time range: start and end times, an optional timezone, venue text,
 * room id, device location and a nothingSelected flag that defaults to true. writeToParcel and
 * Creator.createFromParcel must walk the fields in the same order. That order is two longs, then
 * the timezone behind a 0/1 marker, two nullable strings, the location parcelable, and finally the
 * flag as an int.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.zoho.cliq.chatclient.timezone.data.Timezone

data class VenueDetails(
    val startTime: Long,
    val endTime: Long,
    val timezone: Timezone?,
    val venue: String? = null,
    val roomId: String? = null,
    val location: Location? = null,
    val nothingSelected : Boolean = true
) : Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VenueDetails> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VenueDetails> {
        override fun createFromParcel(source: Parcel): VenueDetails{
            return VenueDetails(
                source.readLong(),
                source.readLong(),
                if (source.readInt() == 0) null else source.readParcelable<Timezone>(Timezone::class.java.classLoader),
                source.readString(),
                source.readString(),
                source.readParcelable(VenueDetails::class.java.classLoader),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VenueDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        // A 0/1 marker comes before the timezone. For null, no timezone body follows, and the
        // reader checks the marker before reading the timezone parcelable.
        if(timezone == null) {
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeParcelable(timezone, flags)
        }
        dest.writeString(venue)
        dest.writeString(roomId)
        // Unlike the timezone, the location has no marker, because writeParcelable itself records
        // a null and readParcelable returns null for it.
        dest.writeParcelable(location, flags)
        // Written last, so createFromParcel reads it as its final int, where any nonzero value
        // means true.
        dest.writeInt(if (nothingSelected)1 else 0)
    }
}
