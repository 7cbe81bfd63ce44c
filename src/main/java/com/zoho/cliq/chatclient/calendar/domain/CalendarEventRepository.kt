/*
 * Declares the calendar data contract the domain layer depends on: syncing calendars and events,
 * streaming a five-month window of events or a single event, creating, editing and deleting
 * events, answering invites, and looking up rooms, locations, themes, settings and conference
 * state. Several reads return Flow so callers can observe updates. The sync, fetch, invite-reply
 * and delete calls return OneShotResult, and create and edit return kotlin.Result. Other reads use
 * the channel Result type, so each caller must unwrap the type its method declares.
 */
package com.zoho.cliq.chatclient.calendar.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventByUniqueIdResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.PermaLink
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Room
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.RoomDetails
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.RoomDetailsWithBranchId
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Rooms
import com.zoho.cliq.chatclient.calendar.domain.entities.AlertDuration
import com.zoho.cliq.chatclient.calendar.domain.entities.Branch
import com.zoho.cliq.chatclient.calendar.domain.entities.Building
import com.zoho.cliq.chatclient.calendar.domain.entities.Calendar
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.domain.entities.EventAttachment
import com.zoho.cliq.chatclient.calendar.domain.entities.EventAttendee
import com.zoho.cliq.chatclient.calendar.domain.entities.EventConferenceState
import com.zoho.cliq.chatclient.calendar.domain.entities.EventEditResult
import com.zoho.cliq.chatclient.calendar.domain.entities.EventIdentity
import com.zoho.cliq.chatclient.calendar.domain.entities.EventInviteAttendanceState
import com.zoho.cliq.chatclient.calendar.domain.entities.EventParticipant
import com.zoho.cliq.chatclient.calendar.domain.entities.EventRecurrenceData
import com.zoho.cliq.chatclient.calendar.domain.entities.EventType
import com.zoho.cliq.chatclient.calendar.domain.entities.FiveMonthInterval
import com.zoho.cliq.chatclient.calendar.domain.entities.Floor
import com.zoho.cliq.chatclient.calendar.domain.entities.GetEventDetails
import com.zoho.cliq.chatclient.calendar.domain.entities.MeetingConfigurations
import com.zoho.cliq.chatclient.calendar.domain.entities.ThemeDetails
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.vtouch.calendar.widgets.CalendarView

import kotlinx.coroutines.flow.Flow

/**
 * Every member except getCalendarViewType, updateConferenceTheme and getWeekStart is a suspend
 * function, so those three are the only ones callable outside a coroutine.
 */
interface CalendarEventRepository {

    suspend fun syncCalendars(cliqUser: CliqUser): OneShotResult

    /**
     * The stream emits a nullable list, so collectors must treat a null emission separately from
     * an empty list.
     */
    suspend fun getCalendarEventsStream(
        cliqUser: CliqUser,
        fiveMonthInterval: FiveMonthInterval
    ): Flow<List<CalendarEvent>?>

    /**
     * Returns kotlin.Result, so callers read failure from its failed branch, and success carries
     * the new event's EventIdentity.
     */
    suspend fun createNormalEvent(
        cliqUser: CliqUser,
        title: String,
        startTime: Long,
        endTime: Long,
        timeZone: String,
        calendar: Calendar,
        location: String,
        description: String,
        rRule: String,
        eventParticipant: EventParticipant,
        type: EventType,
        isEventManagementEnabled: Boolean,
        attachments: List<EventAttachment>,
        alertDuration: AlertDuration,
        room: Rooms
    ): kotlin.Result<EventIdentity>

    /**
     * Differs from createNormalEvent by taking MeetingConfigurations instead of the
     * event-management flag and alert duration. The type parameter is named eventType here, not
     * type, which matters for named-argument calls.
     */
    suspend fun createOnlineEvent(
        cliqUser: CliqUser,
        title: String,
        startTime: Long,
        endTime: Long,
        timeZone: String,
        calendar: Calendar,
        location: String,
        description: String,
        rRule: String,
        eventParticipant: EventParticipant,
        eventType: EventType,
        meetingConfigurations: MeetingConfigurations,
        attachments: List<EventAttachment>,
        room: Rooms
    ): kotlin.Result<EventIdentity>

    /**
     * The getEventStream overloads differ only by parameter list: this one looks up an event by a
     * single unique id, and the others use event and calendar ids plus recurrence information.
     */
    suspend fun getEventStream(
        cliqUser: CliqUser,
        uniqueId: String
    ): Flow<Result<CalendarEvent>>


    /**
     * The optional attendee, attachment, meeting and recurrence arguments default to null. A
     * Kotlin override cannot redeclare defaults, so every implementation inherits these. Old
     * attendees come as EventAttendee and modified ones as Contact, two different types.
     */
    suspend fun editEvent(
        cliqUser: CliqUser,
        originalEvent: CalendarEvent,
        title: String,
        calendarId: String,
        startTime: Long,
        endTime: Long,
        timeZone: String,
        location: String,
        description: String,
        type: EventType,
        isEventManagementEnabled: Boolean,
        oldAttendeeList: List<EventAttendee>? = null,
        modifiedAttendeeList: List<Contact>? = null,
        chatId: String? = null,
        cliqEntityId: String? = null,
        existingAttachmentsList: List<EventAttachment>? = null,
        modifiedAttachmentsList: List<EventAttachment>? = null,
        meetingConfigurations: MeetingConfigurations? = null,
        rRule:String? = null,
        recurrenceId:String? = null,
        recurrenceEditType:String? = null,
        alertDuration: AlertDuration,
        room: Rooms
    ): kotlin.Result<EventEditResult>

    fun getCalendarViewType(cliqUser: CliqUser): CalendarView.ViewType

    suspend fun updateCalendarViewType(cliqUser: CliqUser,calendarViewType: CalendarView.ViewType)

    /**
     * Both the list items and the wrapper need handling: each Calendar in the list may be null,
     * and the list arrives inside the channel Result.
     */
    suspend fun getAllCalendars(cliqUser: CliqUser): Flow<Result<List<Calendar?>>>

    /**
     * The return is nullable, so callers must handle getting no calendar back.
     */
    suspend fun getDefaultCalendar(cliqUser: CliqUser): Calendar?

    suspend fun getBranches(cliqUser: CliqUser):List<Branch>

    suspend fun getBuilding(cliqUser: CliqUser,branchId: String):List<Building>

    suspend fun getFloors(cliqUser: CliqUser,buildingId: String):List<Floor>

    /**
     * The two getRooms overloads are chosen by argument type, RoomDetails or
     * RoomDetailsWithBranchId, and both return a Room list.
     */
    suspend fun getRooms(
        cliqUser: CliqUser,
        room: RoomDetails
    ): List<Room>

    suspend fun getRooms(
        cliqUser: CliqUser,
        room: RoomDetailsWithBranchId
    ): List<Room>

    /**
     * Paired with retrieveRecentSearchedLocation, which returns a List<String> for the same
     * CliqUser.
     */
    suspend fun insertRecentSearchLocation(cliqUser: CliqUser,location:String)

    suspend fun retrieveRecentSearchedLocation(cliqUser: CliqUser):List<String>

    /**
     * This overload takes the recurrence as a raw recurrenceId string, and the next one takes an
     * EventRecurrenceData instead.
     */
    suspend fun getEventStream(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        recurrenceId: String,
        breakEvent: Boolean
    ): Flow<Result<CalendarEvent>>

    suspend fun getEventStream(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        recurrenceData: EventRecurrenceData,
        breakEvent: Boolean
    ): Flow<Result<CalendarEvent>>

    /**
     * Unlike the getEventStream overloads, this returns one nullable snapshot. It takes
     * orphanEvent where the streams take breakEvent, and fromRemoteCache defaults to false.
     */
    suspend fun getEvent(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        recurrenceData: EventRecurrenceData,
        orphanEvent: Boolean,
        fromRemoteCache:Boolean = false
    ): CalendarEvent?

    suspend fun updateEventInviteState(
        cliqUser: CliqUser,calendarId: String,
        editTag: String,
        eventId: String,
        orphanEvent:Boolean,
        status: EventInviteAttendanceState,
        updateFromCalendarView: Boolean
    ): OneShotResult

    /**
     * Takes entity id and type, organizer id and GetEventDetails beyond what
     * updateEventInviteState takes, but no editTag.
     */
    suspend fun updateBigEventInviteState(
        cliqUser: CliqUser,
        calendarId: String,
        eventId: String,
        entityId: String,
        entityType: Int,
        organizerId:String,
        orphanEvent: Boolean,
        status: EventInviteAttendanceState,
        updateFromCalendarView: Boolean,
        eventDetails : GetEventDetails
    ): OneShotResult

    suspend fun deleteEvent(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        recurrenceId:String,
        editTag: String,
        breakEvent: Boolean
    ): OneShotResult

    /**
     * The parameter order differs from deleteEvent: here editTag comes before recurrenceId. Both
     * are Strings, so a positional call copied from deleteEvent would swap them and still compile.
     * This variant also adds allOccurrences.
     */
    suspend fun deleteRecurringEvent(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        editTag: String,
        recurrenceId: String,
        allOccurrences:Boolean,
        breakEvent:Boolean
    ): OneShotResult

    suspend fun syncCalendarsAndEvents(cliqUser: CliqUser): OneShotResult

    /**
     * This overload adds calendarUId to the event, calendar and recurrence ids. The next overload
     * extends it with entity, host, organizer and big-chat fields. Most of these are Strings, so
     * swapped positional arguments compile without error.
     */
    suspend fun getEventStream(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        calendarUId : String,
        recurrenceId :String
    ): Flow<Result<CalendarEvent>>

    suspend fun getEventStream(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        calendarUId : String,
        recurrenceId :String,
        entityType:Int,
        hostId :String,
        entityId: String,
        breakEvent: Boolean,
        organizerZuid:String,
        isBigChat:Boolean
    ): Flow<Result<CalendarEvent>>

    /**
     * Returns only a OneShotResult; getMediaThemes is the member that returns the ThemeDetails
     * list.
     */
    suspend fun fetchMediaThemes(cliqUser: CliqUser):OneShotResult

    suspend fun getMediaThemes(cliqUser: CliqUser):List<ThemeDetails>

    /**
     * Non-suspend and returns Unit, so callers get no value to check.
     */
    fun updateConferenceTheme(cliqUser: CliqUser, themeId:String)

    /**
     * The lookup key is sessionKey alone, and the result is the remote EventByUniqueIdResponse
     * wrapped in the channel Result, not a domain CalendarEvent.
     */
    suspend fun getEventByUniqueId(cliqUser: CliqUser, sessionKey: String): Result<EventByUniqueIdResponse>

    /**
     * Emits nullable EventConferenceState, so collectors must accept null as a valid value.
     */
    suspend fun getConferenceDetailsStream(
        cliqUser: CliqUser
    ):Flow<EventConferenceState?>

    /**
     * weekStart is a plain Int, written by this suspend call and read synchronously by
     * getWeekStart. The interface fixes no range for it.
     */
    suspend fun updateWeekStartLocally(cliqUser: CliqUser, weekStart:Int)

    fun getWeekStart(cliqUser: CliqUser):Int

    suspend fun getEventConferenceDetails(cliqUser: CliqUser, calendarEvent: CalendarEvent)

    suspend fun observeLiveChanges(cliqUser: CliqUser)

    /**
     * PermaLink is returned bare, with no Result wrapper, so this method has no return value that
     * can carry a failure.
     */
    suspend fun getPermaLink(cliqUser: CliqUser, calendarId: String, eventId: String): PermaLink
    /**
     * Unlike the other sync calls, which return OneShotResult, this one returns a Boolean wrapped
     * in the channel Result.
     */
    suspend fun syncCalendarSettings(cliqUser: CliqUser): Result<Boolean>

    /**
     * Returns only a OneShotResult; getBranches is the member that returns List<Branch>.
     */
    suspend fun fetchBranches(cliqUser: CliqUser):OneShotResult



}
