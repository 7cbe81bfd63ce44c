/*
 * Converts locally stored calendar records into domain objects without keeping any state, so the
 * functions can be called in any order. The event mapper builds a CalendarEvent from an event
 * joined with its calendar details. It normalises all-day start and end times, resolves the
 * calendar colour and works out the recurrence mode. It hands attendee parsing to a function the
 * caller supplies. For nested fields it calls the configuration, attachment and reminder mappers,
 * and a null nested entity stays null in the result.
 */
package com.zoho.cliq.chatclient.calendar.data.mappers

import com.zoho.cliq.chatclient.calendar.CalendarUtils
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.AttachmentsEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ConfigurationsEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.EventWithCalendarDetailsEntity
import com.zoho.cliq.chatclient.calendar.domain.entities.AccessGridView
import com.zoho.cliq.chatclient.calendar.domain.entities.Calendar
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.domain.entities.DEFAULT_CALENDAR_COLOR
import com.zoho.cliq.chatclient.calendar.domain.entities.ChatType
import com.zoho.cliq.chatclient.calendar.domain.entities.EventAttachment
import com.zoho.cliq.chatclient.calendar.domain.entities.EventAttendee
import com.zoho.cliq.chatclient.calendar.domain.entities.EventMode
import com.zoho.cliq.chatclient.calendar.domain.entities.EventType
import com.zoho.cliq.chatclient.calendar.domain.entities.MeetingConfigurations
import com.zoho.cliq.chatclient.calendar.domain.entities.StartScreenShare
import com.zoho.cliq.chatclient.calendar.domain.entities.ViewMeetingRecording
import com.zoho.cliq.chatclient.calendar.rrule.RRule

/**
 * The caller decides how attendees are parsed. obtainAttendees gets the organizer id, or an empty
 * string when that id is null, together with the raw attendees string. A null result from it
 * becomes an empty attendee list.
 */
fun EventWithCalendarDetailsEntity.toDomainEntity(
    obtainAttendees: (organizerId: String, attendeesString: String?) -> List<EventAttendee>?
): CalendarEvent {

    val event = this
    // A null calendarColor falls back to DEFAULT_CALENDAR_COLOR. isEventManagementEnabled compares
    // the raw eventType string with "event_management" rather than the parsed EventType. A null
    // deletedRecurrencesList gives null exceptionRecurrenceIds, not an empty set.
    return CalendarEvent(
        id = event.id,
        title = event.title,
        startTime = CalendarUtils.getNormalizedAllDayStartTime(
            startTime = event.startTime,
            isAllDay = event.isAllDay,
            startDate = event.startDate
        ),
        endTime = CalendarUtils.getNormalizedAllDayEndTime(
            endTime = event.endTime,
            isAllDay = event.isAllDay,
            endDate = event.endDate
        ),
        eventType = EventType.getEventType(event.eventType),
        locationPlace = event.location,
        eventAttendees = obtainAttendees(event.organizerId.orEmpty(), event.attendees) ?: emptyList(),
        hostId = event.organizerId,
        chatId = event.chatId,
        agenda = event.agenda,
        calendar = Calendar(
            calendarId = event.calendarId,
            calendarName = event.calendarName,
            calendarUid = event.calendarUid,
            calendarColorCode = event.calendarColor?.let { CalendarUtils.getArgbColorFromRgba(it) }
                ?: DEFAULT_CALENDAR_COLOR,
            entityType = event.entityType,
            category = event.category,
            isDefault = event.isDefaultCalendar
        ),
        eventMode = when {
            // Recurring needs a non-empty rule and a false breakEvent. For example, rule present
            // with breakEvent false gives Recurring. Rule present with breakEvent true gives
            // OneTime, and the event is marked as an orphan.
            !event.breakEvent && event.rule.isNullOrEmpty().not() -> EventMode.Recurring
            else -> EventMode.OneTime
        },
        timeZone = event.timeZone,
        editTag = event.editTag,
        attachments = event.attachments?.toDomainEntity(),
        cliqEntityId = event.cliqEntityId,
        role = event.role,
        allDay = event.isAllDay,
        orphanEvent = event.breakEvent,
        rRule = when {
            // The rule is parsed whenever it is non-empty, whatever breakEvent says. So an
            // orphaned occurrence is OneTime but still carries its rRule.
            event.rule.isNullOrEmpty().not() -> RRule(event.rule)
            else -> null
        },
        recurrenceId = event.recurrenceId,
        exceptionRecurrenceIds = event.deletedRecurrencesList?.toSet(),
        configuration = event.configurations?.toDomainEntity(),
        isEventManagementEnabled = event.eventType == "event_management",
        reminders = event.reminders?.toDomainEntity(),
        isBigChat = event.isBigChat,
        room = event.room
    )
}

/**
 * Any value outside the matched strings falls back to a default. An unknown or null
 * recordingAccess gives AllAttendeesAndInvitedUsers. A chatType other than "channel" gives
 * CreateNewThread. Each toggle is true only for exactly "enabled", and advancedReactions only for
 * "all". A null screenShare or gridView makes all three of its flags false, and null coHostIds or
 * speakers become empty lists.
 */
fun ConfigurationsEntity.toDomainEntity(): MeetingConfigurations {
    val entity = this
    return MeetingConfigurations(
        startScreenShare = StartScreenShare(
            coHost = entity.screenShare?.contains("cohost") == true,
            orgMembers = entity.screenShare?.contains("same_org") == true,
            externalUsers = entity.screenShare?.contains("external_user")
                ?: false
        ),
        accessGridView = AccessGridView(
            coHost = entity.gridView?.contains("cohost") ?: false,
            orgMembers = entity.gridView?.contains("same_org")
                ?: false,
            externalUsers = entity.gridView?.contains("external_user")
                ?: false
        ),
        viewMeetingRecording = when (entity.recordingAccess) {
            "attendees" -> ViewMeetingRecording.AllParticipants
            "host" -> ViewMeetingRecording.OnlyHost
            "cohosts" -> ViewMeetingRecording.HostAndCoHost
            else -> ViewMeetingRecording.AllAttendeesAndInvitedUsers
        },
        byPassWaitingRoomForExternalUsers = entity.waitingRoom == "enabled",
        chatAccessForGuestUsers = entity.chatAccess == "enabled",
        editWhiteBoard = entity.editWhiteBoard == "enabled",
        gestures = entity.specialReactions == "enabled",
        chatType = when (entity.chatType) {
            "channel" -> ChatType.ContinueInChannel
            else -> ChatType.CreateNewThread
        },
        advancedReactions = entity.reactionsView == "all",
        recordingEnabled = entity.recordingEnabled,
        coHosts = entity.coHostIds ?: emptyList(),
        speakers = entity.speakers ?: emptyList(),
        defaultThemeId = entity.defaultThemeId
    )
}

/**
 * Maps each element in turn, so order and size are kept and an empty list gives an empty list.
 */
fun List<AttachmentsEntity>.toDomainEntity(): List<EventAttachment> {
    return this.map {
        it.toDomainEntity()
    }
}

/**
 * Copies four fields one to one, and the stored fileName becomes the domain name.
 */
fun AttachmentsEntity.toDomainEntity(): EventAttachment {
    val attachment = this
    return EventAttachment(
        id = attachment.id,
        name = attachment.fileName,
        size = attachment.size,
        contentType = attachment.contentType,
    )
}
