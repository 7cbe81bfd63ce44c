/*
 * Adds two helpers for CalendarEvent. One decides from the event's calendar whether an operation
 * is allowed; the other builds a new event with any chosen fields replaced, in the style of a
 * data-class copy.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Room
import com.zoho.cliq.chatclient.calendar.rrule.RRule
import com.zoho.vtouch.calendar.CenteredImageSpan

/**
 * Allowed when there is no calendar, when its category is own, when it is a group calendar whose
 * entityType is ogroup, or when its category is app and the org is a network org. For example, an
 * app calendar gives false when isNetworkOrg is false, and a group calendar with any other
 * entityType gives false.
 */
fun CalendarEvent.isOperationAllowed(isNetworkOrg: Boolean): Boolean =
    calendar == null
            || calendar.category == "own"
            || (calendar.isGroup() && calendar.entityType == "ogroup")
            || (calendar.category == "app" && isNetworkOrg)

/**
 * Every call builds through the constructor, so derived values are computed again and calendarUid
 * is always null in the result. The location default is the inherited location set in init, not
 * locationPlace.
 */
fun CalendarEvent.copy(
    id: String = this.id,
    title: String = this.title,
    startTime: Long = this.startTime,
    endTime: Long = this.endTime,
    eventType: EventType = this.eventType,
    location: String? = this.location,
    eventAttendees: List<EventAttendee> = this.eventAttendees,
    hostId: String? = this.hostId,
    chatId: String? = this.chatId,
    agenda: String? = this.agenda,
    calendar: Calendar? = this.calendar,
    eventMode: EventMode = this.eventMode,
    timeZone: String? = this.timeZone,
    editTag: String? = this.editTag,
    attachments: List<EventAttachment>? = this.attachments,
    cliqEntityId: String? = this.cliqEntityId,
    role: String? = this.role,
    allDay: Boolean = this.isAllDay,
    orphanEvent: Boolean = this.orphanEvent,
    rRule: RRule? = this.rRule,
    recurrenceId: String? = this.recurrenceId,
    exceptionRecurringIds: Set<String>? = this.exceptionRecurrenceIds,
    configuration: MeetingConfigurations? = this.configuration,
    isEventManagementEnabled: Boolean = this.isEventManagementEnabled,
    reminders: List<Reminder>? = this.reminders,
    imageSpan: CenteredImageSpan? = this.imageSpan,
    isBigChat: Boolean = this.isBigChat,
    room: Room? = this.room
): CalendarEvent {
    return CalendarEvent(
        id = id,
        title = title,
        startTime = startTime,
        endTime = endTime,
        eventType = eventType,
        locationPlace = location,
        eventAttendees = eventAttendees,
        hostId = hostId,
        chatId = chatId,
        agenda = agenda,
        calendar = calendar,
        eventMode = eventMode,
        timeZone = timeZone,
        editTag = editTag,
        attachments = attachments,
        cliqEntityId = cliqEntityId,
        role = role,
        allDay = allDay,
        orphanEvent = orphanEvent,
        rRule = rRule,
        recurrenceId = recurrenceId,
        exceptionRecurrenceIds = exceptionRecurringIds,
        configuration = configuration,
        isEventManagementEnabled = isEventManagementEnabled,
        reminders = reminders,
        imageSpan = imageSpan,
        calendarUid = null,
        isBigChat = isBigChat,
        room = room
    )
}
