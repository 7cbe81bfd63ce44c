/*
 * Converts remote calendar event, reminder and meeting configuration responses into domain
 * entities. The suspend event mapper gets attendees and the calendar through lookups supplied by
 * the caller. The plain event mapper needs no lookups: it leaves attendees empty and calendar
 * null. Both mappers share the same event mode rule, recurrence rule parsing and nested reminder,
 * attachment and configuration mapping.
 */
package com.zoho.cliq.chatclient.calendar.data.mappers

import com.zoho.cliq.chatclient.calendar.CalendarUtils
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Attendee
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventV2
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Configurations
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Reminder
import com.zoho.cliq.chatclient.calendar.domain.entities.AccessGridView
import com.zoho.cliq.chatclient.calendar.domain.entities.Calendar
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.domain.entities.ChatType
import com.zoho.cliq.chatclient.calendar.domain.entities.EventAttendee
import com.zoho.cliq.chatclient.calendar.domain.entities.EventMode
import com.zoho.cliq.chatclient.calendar.domain.entities.EventType
import com.zoho.cliq.chatclient.calendar.domain.entities.MeetingConfigurations
import com.zoho.cliq.chatclient.calendar.domain.entities.StartScreenShare
import com.zoho.cliq.chatclient.calendar.domain.entities.ViewMeetingRecording
import com.zoho.cliq.chatclient.calendar.rrule.RRule

/**
 * Calls the attendee lookup first, passing the organizer id, and then the calendar lookup with
 * calendarId. The non-null assertions on id, title, timezone, editTag and role throw a
 * NullPointerException when the response lacks any of them, so one incomplete event fails the
 * whole mapping.
 */
suspend fun CalendarEventV2.toDomainEntity(obtainCalendarEntity:suspend (String?) -> Calendar?,obtainEventAttendees:suspend (List<Attendee>,organizerId:String?) -> List<EventAttendee>):CalendarEvent{
    val id = this.id!!
    val title = this.title!!
    val startTime = CalendarUtils.getNormalizedAllDayStartTime(this.startTime, isAllDay, this.startDate)
    val endTime = CalendarUtils.getNormalizedAllDayEndTime(this.endTime, isAllDay, this.endDate)
    val eventType = EventType.getEventType(this.type)
    // A missing attendee list becomes an empty list, so the lookup always gets a list and is still
    // called when there are no attendees.
    val attendees = this.attendees?:ArrayList()
    val eventAttendees = obtainEventAttendees.invoke(attendees,this.organizer?.id)
    val timeZone = this.timezone!!
    val calendar = obtainCalendarEntity.invoke(calendarId)
    // isBreak is checked before the rule, so a break event with a recurrence rule is still
    // OneTime. A null rule and an empty rule both give OneTime.
    val eventMode = when{
        isBreak -> EventMode.OneTime
        this.recurrenceRule.isNullOrEmpty() -> EventMode.OneTime
        else -> EventMode.Recurring
    }
    val attachments = attachments?.toDomainEntity()
    // The RRule is built whenever recurrenceRule is non-null, which includes an empty string, even
    // though eventMode treats that case as OneTime.
    val rRule = recurrenceRule?.let { RRule(it) }
    val ctConfigurations = configurations?.toDomainEntity()
    // Only an exact match on the type string sets this flag; any other type, or null, gives false.
    val isEventManagement = this.type == "event_management"
    val reminders = this.reminders?.toDomainEntity()

    return CalendarEvent(
        id = id,
        title = title,
        startTime = startTime,
        endTime = endTime,
        eventType = eventType,
        locationPlace = location,
        eventAttendees = eventAttendees,
        hostId = organizer?.id,
        chatId = chatId,
        agenda = description,
        calendar = calendar,
        eventMode = eventMode,
        timeZone = timeZone,
        editTag = editTag!!,
        attachments = attachments,
        cliqEntityId = entityId,
        role = role!!,
        allDay = isAllDay,
        orphanEvent = isBreak,
        rRule = rRule,
        recurrenceId = recurrenceId,
        configuration = ctConfigurations,
        isEventManagementEnabled = isEventManagement,
        reminders = reminders,
        isBigChat = isBigChat,
        room = this.room
    )



}

/**
 * Unlike the suspend mapper, only id and title are asserted here. timezone, editTag and role pass
 * through as they are, and calendarUid is set. No lookups run, so eventAttendees is always empty
 * and calendar is always null.
 */
fun CalendarEventV2.toDomainEntity():CalendarEvent{
    val id = this.id!!
    val title = this.title!!
    val startTime = CalendarUtils.getNormalizedAllDayStartTime(this.startTime, isAllDay, this.startDate)
    val endTime = CalendarUtils.getNormalizedAllDayEndTime(this.endTime, isAllDay, this.endDate)
    val eventType = EventType.getEventType(this.type)
    // The host is the organizer's id when present, otherwise organizerZuid. The result is null if
    // both are missing.
    val organizers = this.organizer?.id ?: this.organizerZuid
    // Uses the same mode rule as the suspend mapper: isBreak forces OneTime, and a null or empty
    // rule also gives OneTime.
    val eventMode = when{
        isBreak -> EventMode.OneTime
        this.recurrenceRule.isNullOrEmpty() -> EventMode.OneTime
        else -> EventMode.Recurring
    }
    val attachments = attachments?.toDomainEntity()
    val rRule = recurrenceRule?.let { RRule(it) }
    val ctConfigurations = configurations?.toDomainEntity()
    val isEventManagement = this.type == "event_management"
    val reminders = this.reminders?.toDomainEntity()

    return CalendarEvent(
        id = id,
        title = title,
        startTime = startTime,
        endTime = endTime,
        eventType = eventType,
        locationPlace = location,
        eventAttendees = emptyList(),
        hostId = organizers,
        chatId = chatId,
        agenda = description,
        calendar = null,
        eventMode = eventMode,
        timeZone = timezone,
        editTag = editTag,
        attachments = attachments,
        cliqEntityId = entityId,
        role = role,
        allDay = isAllDay,
        orphanEvent = isBreak,
        rRule = rRule,
        recurrenceId = recurrenceId,
        configuration = ctConfigurations,
        isEventManagementEnabled = isEventManagement,
        reminders = reminders,
        calendarUid = calendarUid,
        isBigChat = isBigChat,
        room = this.room
    )
}

/**
 * Maps each reminder in order, so the output list matches the input list's size and order.
 */
fun List<Reminder>.toDomainEntity() = this.map { it.toDomainEntity() }

/**
 * Missing minutes gives a duration of 0. The type falls back to action when type is null or empty,
 * for example type "" with action "email" yields "email". This throws if both are missing.
 */
fun Reminder.toDomainEntity() = com.zoho.cliq.chatclient.calendar.domain.entities.Reminder(
    duration = this.minutes?.toLong()?:0L,
    type = if (!this.type.isNullOrEmpty()) this.type!! else action!!
)






/**
 * Each screen share and grid view flag is true only when its list contains that exact string. A
 * null list makes all three flags false.
 */
fun Configurations.toDomainEntity():MeetingConfigurations{
    // Any recordingAccess value outside the three listed, including null, maps to
    // AllAttendeesAndInvitedUsers. Any chatType except "channel" gives CreateNewThread. The
    // toggles are true only for the exact value "enabled", and advancedReactions only for "all".
    // Null cohostIds or speakers become empty lists.
    return MeetingConfigurations(

        startScreenShare = StartScreenShare(
            coHost = screenShare?.contains("cohost") == true,
            orgMembers = screenShare?.contains("same_org") == true,
            externalUsers = screenShare?.contains("external_user") == true
        ),
        accessGridView = AccessGridView(
            coHost = gridView?.contains("cohost") == true,
            orgMembers = gridView?.contains("same_org") == true,
            externalUsers = gridView?.contains("external_user") == true
        ),
        viewMeetingRecording = when(this.recordingAccess){
            "attendees" -> ViewMeetingRecording.AllParticipants
            "cohosts" -> ViewMeetingRecording.HostAndCoHost
            "host" -> ViewMeetingRecording.OnlyHost
            else -> ViewMeetingRecording.AllAttendeesAndInvitedUsers
        },
        byPassWaitingRoomForExternalUsers = waitingRoom == "enabled",
        chatAccessForGuestUsers = chatAccess == "enabled",
        editWhiteBoard = editWhiteboard == "enabled",
        gestures = specialReactions == "enabled",
        chatType = if(this.chatType == "channel") ChatType.ContinueInChannel else ChatType.CreateNewThread,
        advancedReactions = reactionView == "all",
        recordingEnabled = recordingStatus,
        coHosts = cohostIds ?: emptyList(),
        speakers = speakers ?: emptyList(),
        defaultThemeId = themeId
    )

}
