/*
 * Carries one recurrence instance's id with its start and end times across Android Parcels,
 * implementing the Parcelable contract by hand.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import android.os.Parcel
import android.os.Parcelable

class EventRecurrenceData(val recurrenceId: String, val startTime: Long, val endTime: Long) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(recurrenceId)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
    }

    companion object CREATOR : Parcelable.Creator<EventRecurrenceData> {
        override fun createFromParcel(parcel: Parcel): EventRecurrenceData {
            // Reads the fields in the same order writeToParcel writes them (string, start, end);
            // the !! throws if the parcel holds a null string there.
            return EventRecurrenceData(parcel.readString()!!, parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<EventRecurrenceData?> {
            return arrayOfNulls(size)
        }
    }
}
