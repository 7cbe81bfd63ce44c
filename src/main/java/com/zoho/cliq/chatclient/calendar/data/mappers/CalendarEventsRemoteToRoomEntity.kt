/*
 * Converts a remote calendar event response into the Room entity stored locally, along with its
 * attachments and meeting configurations. The event mapper copies most fields as they are. It gets
 * the attendee string and the attending status from functions the caller supplies, and it calls
 * the attachment and reminder list mappers for nested data. Attachments missing required data are
 * dropped, and attachment or reminder lists that end up empty are stored as null.
 */
package com.zoho.cliq.chatclient.calendar.data.mappers

import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.AttachmentsEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEventEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ConfigurationsEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Attachment
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Attendee
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventV2
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Configurations
import com.zoho.cliq.chatclient.calendar.rrule.RRuleUtil

/**
 * Throws NullPointerException when id is null because of the forced unwrap. A missing title
 * becomes an empty string and a missing type becomes "normal_event". Both caller-supplied
 * functions receive the raw attendee list, which may be null.
 */
fun CalendarEventV2.toRoomEntity(
    obtainAttendees: (attendees: List<Attendee>?) -> String,
    obtainAttendingStatus: (organizerId: String?, attendees: List<Attendee>?) -> String,
    calendarIdFromLocalCache : String?
): CalendarEventEntity {

    // The recurrence rule goes through RRuleUtil only when it is non-null and non-empty, so an
    // empty rule string is stored as null. calendarIdFromLocalCache is kept separately from the
    // calendarId in the response.
    val calendarEventView = CalendarEventEntity(
        id = this.id!!,
        calendarId = this.calendarId,
        title = this.title ?: "",
        location = this.location,
        agenda = this.description,
        editTag = this.editTag,
        startTime = this.startTime,
        endTime = this.endTime,
        isAllDay = this.isAllDay,
        recurrenceId = this.recurrenceId,
        rule = if (this.recurrenceRule != null && this.recurrenceRule.isNotEmpty())  RRuleUtil.updateICalFormatFromTimeStamp(this.recurrenceRule)  else null,
        breakEvent = this.isBreak,
        timeZone = this.timezone,
        organizerId = this.organizer?.id,
        cliqEntityId = this.entityId,
        chatId = this.chatId,
        role = this.role,
        eventType = this.type ?: "normal_event",
        attendees = obtainAttendees(this?.attendees),
        attachments = this.attachments?.toRoomEntity(),
        // An empty reminder list is stored as null
        reminders = this.reminders?.toRoomEntity()?.takeIf { it.isNotEmpty() },
        configurations = this.configurations?.toRoomEntity(),
        eventAttendingStatus = obtainAttendingStatus(this?.organizer?.id, this?.attendees),
        calendarIdFromCalendarTable = calendarIdFromLocalCache,
        startDate = this.startDate,
        endDate = this.endDate,
        isBigChat = this.isBigChat,
        room = this.room
    )
    return calendarEventView
}

/**
 * Keeps the attachments that the single-item mapper accepts and preserves their order. Returns
 * null instead of an empty list, so two input attachments that both have size -1 give null.
 */
fun List<Attachment>.toRoomEntity(): List<AttachmentsEntity>? {
    val roomEntityList = mutableListOf<AttachmentsEntity>()
    this.forEach {
        it.toRoomEntity()?.let {
            roomEntityList.add(it)
        }
    }
    return if (roomEntityList.isEmpty()) null else roomEntityList
}

fun Attachment.toRoomEntity(): AttachmentsEntity? {
    // An attachment is rejected when its id, content type or name is null or empty, or when its
    // size is -1. Any other size, including 0, is accepted.
    if (this.id.isNullOrEmpty() || this.contentType.isNullOrEmpty() || this.name.isNullOrEmpty() || this.size == -1L) return null

    return AttachmentsEntity(
        id = this.id!!,
        contentType = this.contentType!!,
        fileName = this.name!!,
        size = this.size
    )
}

/**
 * Copies the fields one for one, with some renamed: editWhiteboard becomes editWhiteBoard,
 * recordingStatus becomes recordingEnabled, reactionView becomes reactionsView, and themeId
 * becomes defaultThemeId.
 */
fun Configurations.toRoomEntity(): ConfigurationsEntity {
    return ConfigurationsEntity(
        chatAccess = this.chatAccess,
        screenShare = this.screenShare,
        gridView = this.gridView,
        recordingAccess = this.recordingAccess,
        editWhiteBoard = this.editWhiteboard,
        recordingEnabled = this.recordingStatus,
        coHostIds = this.cohostIds,
        speakers = this.speakers,
        waitingRoom = this.waitingRoom,
        reactionsView = this.reactionView,
        chatType = this.chatType,
        specialReactions = this.specialReactions,
        defaultThemeId = this.themeId
    )
}
