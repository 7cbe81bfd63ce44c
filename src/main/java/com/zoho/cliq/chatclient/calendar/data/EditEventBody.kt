/*
 * Sends an edit of an existing calendar event to the server, then mirrors the result in local
 * storage. invoke first has the repository build the request body from the constructor fields. It
 * then posts that body against the original event's server id. A failed response returns a failed
 * Result before anything local is touched. On success, unless the edit covers following
 * occurrences, it tidies the old local rows and inserts the server's copy. A success whose payload
 * lacks the event or its id throws NullPointerException rather than returning a failure.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Rooms
import com.zoho.cliq.chatclient.calendar.data.mappers.toRoomEntity
import com.zoho.cliq.chatclient.calendar.domain.entities.AlertDuration
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.domain.entities.EventAttachment
import com.zoho.cliq.chatclient.calendar.domain.entities.EventAttendee
import com.zoho.cliq.chatclient.calendar.domain.entities.EventEditResult
import com.zoho.cliq.chatclient.calendar.domain.entities.EventIdentity
import com.zoho.cliq.chatclient.calendar.domain.entities.EventType
import com.zoho.cliq.chatclient.calendar.domain.entities.MeetingConfigurations
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.data.ApiFailureException

/**
 * Holds every input for one edit. originalEvent supplies both the server eventId for the request
 * and the local id used for cache cleanup.
 */
internal class EditEventBody(
    private val repo: CalendarEventRepoImpl,
    private val cliqUser: CliqUser,
    private val title: String,
    private val calendarId: String,
    private val isGroupCalendar: Boolean,
    private val startTime: Long,
    private val endTime: Long,
    private val timeZone: String,
    private val location: String,
    private val description: String,
    private val type: EventType,
    private val isEventManagementEnabled: Boolean,
    private val oldAttendeeList: List<EventAttendee>,
    private val modifiedAttendeeList: List<Contact>,
    private val chatId: String,
    private val cliqEntityId: String,
    private val existingAttachmentsList: List<EventAttachment>,
    private val modifiedAttachmentsList: List<EventAttachment>,
    private val meetingConfigurations: MeetingConfigurations,
    private val rRule: String?,
    private val recurrenceId: String?,
    private val recurrenceEditType: String,
    private val alertDuration: AlertDuration,
    private val room: Rooms?,
    private val originalEvent: CalendarEvent,
) {
    suspend operator fun invoke() : Result<EventEditResult> {
        val editEventBody = repo.getEventEditDetailsBody(
            cliqUser = cliqUser,
            title = title,
            calendarId = calendarId,
            isGroupCalendar = isGroupCalendar,
            startTime = startTime,
            endTime = endTime,
            timeZone = timeZone,
            location = location,
            description = description,
            type = type,
            isEventManagementEnabled = isEventManagementEnabled,
            oldAttendeeList = oldAttendeeList,
            attendeeList = modifiedAttendeeList,
            chatId = chatId,
            cliqId = cliqEntityId,
            existingAttachmentsList = existingAttachmentsList,
            newAttachments = modifiedAttachmentsList,
            meetingConfigurations = meetingConfigurations,
            rRule = rRule,
            recurrence_id = recurrenceId,
            editType = recurrenceEditType,
            alertDuration = alertDuration,
            room = room
        )

        // The request targets originalEvent.eventId, while the local deletes below use
        // originalEvent.id, so the two ids must not be swapped.
        val response = repo.calendarEventRemoteDataSource.editEvent(
            cliqUser = cliqUser,
            eventId = originalEvent.eventId,
            body = editEventBody
        )

        if (!response.isSuccessFul)
            return Result.failure(ApiFailureException("Unable to edit the event. Please try again."))

        // This stays nullable here; it is only checked after the local writes, so a success with
        // no data skips the insert and then throws below.
        val editedIndividualEventV2 = response.data?.data

        // Local storage is only updated when the edit does not apply to following occurrences
        if (recurrenceEditType != "following") {
            // A one-time event that gained a non-empty recurrence rule loses its stored
            // single-event row, and the recurring copy inserted below takes its place.
            if (originalEvent.rRule == null && !rRule.isNullOrEmpty()) {
                repo.calendarEventsLocalDataSource.deleteOneTimeEvent(
                    cliqUser = cliqUser,
                    eventId = originalEvent.id,
                    calendarId = calendarId
                )
            } else if (recurrenceEditType == "only") {
                // For an "only" edit, the chosen occurrence is detached from the stored recurring
                // event before the edited occurrence is inserted as its own entity.
                if (!recurrenceId.isNullOrEmpty())
                    repo.calendarEventsLocalDataSource.removeRecurrenceIdFromRecurringEvent(
                        cliqUser, originalEvent.id, recurrenceId
                    )
            }

            // No cached calendar id is passed, so the mapper works only from the response. If
            // mapping yields null, nothing is inserted.
            editedIndividualEventV2?.toRoomEntity(
                obtainAttendees = repo.obtainAttendees,
                obtainAttendingStatus = repo.getObtainAttendingStatus(cliqUser),
                calendarIdFromLocalCache = null
            )?.let {
                repo.calendarEventsLocalDataSource.insertCalendarEvent(
                    cliqUser = cliqUser,
                    entity = it
                )
            }
        }

        val editedEvent = editedIndividualEventV2
            ?: throw NullPointerException()

        val eventIdentity = EventIdentity(
            eventId = editedEvent.id ?: throw NullPointerException(),
            calendarId = editedEvent.calendarId,
            recurrenceId = editedEvent.recurrenceId,
            breakEvent = editedEvent.isBreak
        )

        // remote is true only for "following", the one scope in which no local row was written for
        // this edit.
        val result = EventEditResult(
            eventIdentity = eventIdentity,
            remote = recurrenceEditType == "following"
        )

        return Result.success(result)
    }
}
