/*
 * Narrows each response list of an Attendees to the people whose displayName contains searchKey
 * and returns a new Attendees. The input lists are left unchanged.
 */
@file:JvmName("AttendeesKt")

package com.zoho.cliq.chatclient.calendar.domain.entities

fun Attendees.filterDetailsByName(searchKey: String): Attendees {
    val filteredAttendingList = mutableListOf<EventAttendee>().apply {
        acceptedList.forEach { eventAttendee ->
            if (eventAttendee.displayName.contains(searchKey, true))
                add(eventAttendee)
        }
    }

    val filteredDeclinedList = mutableListOf<EventAttendee>().apply {
        declinedList.forEach { eventAttendee ->
            if (eventAttendee.displayName.contains(searchKey, true))
                add(eventAttendee)
        }
    }

    val filteredMaybeList = mutableListOf<EventAttendee>().apply {
        mightAttendList.forEach { eventAttendee ->
            if (eventAttendee.displayName.contains(searchKey, true))
                add(eventAttendee)
        }
    }

    val filteredActionNeededList = mutableListOf<EventAttendee>().apply {
        actionNeededList.forEach { eventAttendee ->
            if (eventAttendee.displayName.contains(searchKey, true))
                add(eventAttendee)
        }
    }
    // Each list keeps its original order and its response group, so a filtered attendee never
    // moves to another list.
    return Attendees(
        acceptedList = filteredAttendingList,
        declinedList = filteredDeclinedList,
        mightAttendList = filteredMaybeList,
        actionNeededList = filteredActionNeededList
    )
}
