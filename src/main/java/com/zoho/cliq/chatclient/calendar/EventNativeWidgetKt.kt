/*
 * Extension helpers for event widgets that read the operation, order attendees for display and
 * replace event details in an immutable copy.
 */
@file:JvmName("EventNativeWidgetKt")

package com.zoho.cliq.chatclient.calendar

import com.zoho.cliq.chatclient.api.CliqUser

fun EventNativeWidget?.getOperation(): String? {
    return this?.widgetData?.operation
}

/**
 * Stable sort: host first, then the current user, then ACCEPTED, TENTATIVE, DECLINED, others; e.g.
 * [DECLINED, X, ACCEPTED] becomes [ACCEPTED, DECLINED, X].
 */
fun List<Attendee>.sortByAvailability(cliqUser: CliqUser, hostId: String?): List<Attendee> {
    return sortedWith(
        compareBy(
            { if (hostId == it.zuid) -1 else 1 },
            { if (cliqUser.zuid == it.zuid) -1 else 1 },
            { if (it.status == "ACCEPTED") -1 else 1 },
            { if (it.status == "TENTATIVE") -1 else 1 },
            { if (it.status == "DECLINED") -1 else 1 }
        )
    )
}

/**
 * If widgetData is null, the copy keeps null and eventDetails is dropped.
 */
fun EventNativeWidget.updateEventDetails(eventDetails: EventDetails?): EventNativeWidget {
    val widgetData = widgetData
    return copy(widgetData = widgetData?.copy(eventDetails = eventDetails))
}
