/*
 * Declares how a calendar event card behaves in a chat. It covers whether to show a host header
 * for a chat id and the attendance state in progress for an event, which may be null. It also
 * covers choosing an attendance status, opening an event, and syncing an event by message uid and
 * event id.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.calendar.domain.entities.EventInviteAttendanceState

interface CalendarEventUiDelegate {
    fun shouldIncludeEventHostHeaderInCard(chatId: String): Boolean

    fun getProgressingEventInviteAttendingStatus(eventId: String): EventInviteAttendanceState?

    fun onEventAttendanceStatusSelected(
        eventId: String,
        calendarId: String,
        calendarUID: String,
        organizer: String,
        status: String,
        msgUid: String,
        recurrenceId: String,
        entityId: String,
        entityType: Int,
        isNotParticipant: Boolean,
    )

    fun syncCalendarEventInTaz(msgUid: String, eventId: String)

    fun onViewCalendarEventSelected(
        calendarId: String,
        calendarUID: String,
        eventId: String,
        recurrenceId: String,
        entityType: Int,
        hostId: String,
        entityId: String,
        organizerZuid: String,
        isBigChat: Boolean
    )
}
