/*
 * A sync pulls changed events page by page and applies inserts, whole deletions and deleted
 * occurrences to the local tables, then records the calendar's modified times. Reads expand stored
 * series into occurrences for a time interval. A single-event stream starts from the cache or the
 * stored row, falls back to the server, and then follows eventsStream. Create, answer and delete
 * calls go to the server first and change stored rows or cache only on success.
 * getEventConferenceDetails sets liveEvent, and observeLiveChanges reloads and republishes that
 * event whenever the tables change.
 */
package com.zoho.cliq.chatclient.calendar.data

import android.content.Context
import com.google.gson.Gson
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsLocalDataSource
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEventEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.EventDeleteEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ResendSearchedLocationEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.AttachmentEdited
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Attendee
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.AttendeeStatus
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.AttendeesEdited
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventV2
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventByUniqueIdResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventCreateDetails
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventEditDetails
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.IndividualEventV2
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.PermaLink
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Reminders
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Room
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.RoomDetails
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.RoomDetailsWithBranchId
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Rooms
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.toEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.toThemeDetails
import com.zoho.cliq.chatclient.calendar.data.mappers.convertResponseToEntities
import com.zoho.cliq.chatclient.calendar.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.calendar.data.mappers.toRemoteEntity
import com.zoho.cliq.chatclient.calendar.data.mappers.toRoomEntity
import com.zoho.cliq.chatclient.calendar.domain.CalendarEventRepository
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
import com.zoho.cliq.chatclient.calendar.domain.entities.EventMode
import com.zoho.cliq.chatclient.calendar.domain.entities.EventParticipant
import com.zoho.cliq.chatclient.calendar.domain.entities.EventRecurrenceData
import com.zoho.cliq.chatclient.calendar.domain.entities.EventType
import com.zoho.cliq.chatclient.calendar.domain.entities.FiveMonthInterval
import com.zoho.cliq.chatclient.calendar.domain.entities.Floor
import com.zoho.cliq.chatclient.calendar.domain.entities.GetEventDetails
import com.zoho.cliq.chatclient.calendar.domain.entities.MeetingConfigurations
import com.zoho.cliq.chatclient.calendar.domain.entities.ThemeDetails
import com.zoho.cliq.chatclient.calendar.domain.entities.TimeInterval
import com.zoho.cliq.chatclient.calendar.domain.entities.copy
import com.zoho.cliq.chatclient.calendar.domain.entities.getAttendeeStatus
import com.zoho.cliq.chatclient.calendar.domain.entities.isGroup
import com.zoho.cliq.chatclient.calendar.domain.entities.isOnlineMeeting
import com.zoho.cliq.chatclient.calendar.rrule.RRuleExpander
import com.zoho.cliq.chatclient.calendar.rrule.getRecurEvent
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.data.ApiFailureException
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.vtouch.calendar.widgets.CalendarView
import java.util.Date
import java.util.Hashtable
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Calendar data over the calendar API (remote data source) and the calendar tables of the user's
 * database (local data source). Remote results are written to the local tables, and single events
 * to the in-memory CalendarEventsCache; views read them back as streams.
 */
class CalendarEventRepoImpl(
    internal val calendarEventRemoteDataSource: CalendarEventRemoteDataSource,
    internal val contactLocalDataSource: ContactLocalDataSource,
    private val gson: Gson,
    private val context: Context
) : CalendarEventRepository {

    internal val calendarEventsLocalDataSource = CalendarEventsLocalDataSource()

    /** Events re-published after a local change (configurations, invite state, sync). */
    @JvmField
    internal val eventsStream = MutableSharedFlow<Result<CalendarEvent>>(extraBufferCapacity = 16)

    internal fun getEventsStream() = eventsStream

    /**
     * Holds the latest conference state and stays null until getEventConferenceDetails succeeds.
     * getConferenceDetailsStream returns it directly, so each new collector gets the current value
     * at once.
     */
    private val conferenceState = MutableStateFlow<EventConferenceState?>(null)

    /** The event whose conference details were asked for last; observeLiveChanges keeps it fresh. */
    private var liveEvent: CalendarEvent? = null

    /**
     * Runs the background work of updateConferenceTheme, which its caller does not wait for.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /** Attendees are stored as their JSON list. */
    internal val obtainAttendees: (List<Attendee>?) -> String = { attendees ->
        gson.toJson(attendees ?: emptyList<Attendee>())
    }

    /**
     * The user's own answer to an event: the organizer has accepted it, an attendee has the status
     * the server holds for them.
     */
    internal fun getObtainAttendingStatus(cliqUser: CliqUser): (String?, List<Attendee>?) -> String =
        { organizerId, attendees ->
            if (organizerId == cliqUser.zuid) AttendeeStatus.ACCEPTED.value
            else attendees?.firstOrNull { it.id == cliqUser.zuid }?.status
                ?: AttendeeStatus.YET_TO_RESPOND.value
        }

    /**
     * Null or empty JSON gives null rather than an empty list. Otherwise Gson parses the text with
     * the list type from AttendeeListTypeToken.
     */
    internal fun getAttendeesList(attendees: String?): List<Attendee>? {
        if (attendees.isNullOrEmpty()) return null
        return gson.fromJson(attendees, AttendeeListTypeToken().type)
    }

    /**
     * Looks up the user's database through the app context on every call; each DAO-backed method
     * below goes through here.
     */
    private fun calendarEventsDao(cliqUser: CliqUser) =
        CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).calendarEventsDao()

    /**
     * Both stores are cleared so that events cannot come back from memory after the tables are
     * emptied.
     */
    internal suspend fun clearCalendarAndEvents(cliqUser: CliqUser) {
        calendarEventsLocalDataSource.clearEventsAndCalendar(cliqUser)
        CalendarEventsCache.clearData()
    }

    /**
     * Fetches the events of one calendar changed since [lastModifiedTime], page by page, applies
     * them to the local tables and then stores the calendar's new modified times.
     */
    internal suspend fun syncCalendarEvents(
        cliqUser: CliqUser,
        calendarId: String,
        lastModifiedTime: Long,
        eventsModifiedTime: Long,
        calendarModifiedTime: Long
    ) {
        // The server pages by modified time. Each response's nextModifiedTime becomes the cursor
        // for the next request, starting from lastModifiedTime.
        var modifiedTime = lastModifiedTime.toString()
        while (true) {
            val result = calendarEventRemoteDataSource.getEvents(cliqUser, calendarId, modifiedTime)
            val response = result.data
            // A failed page ends the sync before updateCalendarsLmTime, so the calendar's stored
            // times do not advance; pages already applied stay applied.
            if (!result.isSuccessFul || response == null) return
            val insertOrUpdate = mutableListOf<CalendarEventEntity>()
            val deleted = mutableListOf<EventDeleteEntity>()
            // Keyed by event id; each list holds the recurrence ids of that series' deleted
            // occurrences.
            val deletedRecurrenceIds = Hashtable<String, MutableList<String?>?>()
            response.data.forEach { event ->
                val eventId = event.id ?: return@forEach
                when {
                    // A deleted occurrence of a series is dropped from the series; any other
                    // deleted event goes as a whole.
                    event.isDeleted && !event.recurrenceId.isNullOrEmpty() && !event.isBreak ->
                        deletedRecurrenceIds.getOrPut(eventId) { mutableListOf() }!!.add(event.recurrenceId)
                    event.isDeleted -> deleted.add(EventDeleteEntity(eventId, event.recurrenceId))
                    else -> insertOrUpdate.add(
                        event.toRoomEntity(obtainAttendees, getObtainAttendingStatus(cliqUser), calendarId)
                    )
                }
            }
            // Each page is written before the next one is fetched, with its three lists handed
            // over in a single call.
            calendarEventsLocalDataSource.syncCalendarRelatedEventDetails(
                cliqUser, insertOrUpdate, deleted, deletedRecurrenceIds
            )
            // The loop stops when the server reports no more events, sends no cursor, or repeats
            // the current cursor. The last check keeps a server that returns the same page from
            // looping forever. For example, cursor "100" answered with hasMoreEvents set and
            // nextModifiedTime "100" ends the loop.
            if (!response.hasMoreEvents || response.nextModifiedTime.isEmpty() || response.nextModifiedTime == modifiedTime) break
            modifiedTime = response.nextModifiedTime
        }
        // Runs only after the final page has been applied, so the calendar's times move forward
        // only after a sync has finished.
        calendarEventsLocalDataSource.updateCalendarsLmTime(
            cliqUser, calendarId, eventsModifiedTime, calendarModifiedTime
        )
    }

    /**
     * The stored events of the given calendars within [interval]; a series gives one event per
     * occurrence in the interval, leaving out its deleted occurrences.
     */
    internal suspend fun getEventsListFromCache(
        cliqUser: CliqUser,
        interval: TimeInterval,
        calendarIds: List<String>
    ): List<CalendarEvent> {
        // This closed range bounds RRuleExpander and is also passed again to expand.
        val range = Date(interval.startTime)..Date(interval.endTime)
        return calendarEventsLocalDataSource.getEventsEntities(
            cliqUser, interval.startTime, interval.endTime, calendarIds
        ).flatMap { entity ->
            val event = entity.toDomainEntity { organizerId, attendees ->
                getAttendeesList(attendees)?.mapNotNull {
                    // An attendee that fails to convert is dropped instead of failing the whole
                    // event.
                    runCatching { it.toDomainEntity(null, entity.id, it.id == organizerId, false) }.getOrNull()
                }
            }
            // A recurring event without a rule is returned once, like a single event.
            if (event.eventMode == EventMode.Recurring && event.rRule != null) {
                // Occurrences are computed in the device's default time zone. Each occurrence is a
                // copy of the series with its own start, end and recurrence id, and
                // exceptionRecurrenceIds go to expand as the occurrences to skip.
                RRuleExpander(
                    timeZone = TimeZone.getDefault(),
                    transform = { start: Date, end: Date, recurrenceId: String? ->
                        event.copy(startTime = start.time, endTime = end.time, recurrenceId = recurrenceId)
                    },
                    range = range,
                    startDateForVal = { Date(it.startTime) }
                ).expand(event.getRecurEvent(), range, event.exceptionRecurrenceIds ?: emptySet())
            } else {
                listOf(event)
            }
        }
    }

    /** The five months' events, read again whenever the calendar or event tables change. */
    internal fun getFiveMonthCalendarEventStream(
        cliqUser: CliqUser,
        fiveMonthInterval: FiveMonthInterval
    ): Flow<List<CalendarEvent>> =
        calendarEventsLocalDataSource.observeCalendarAndEventTableChanges(cliqUser).transform<String?, List<CalendarEvent>> {
            // On each table change, the calendar list is read once with first() rather than
            // followed. Which calendars are listed depends on whether the user's zuid is a network
            // user id.
            val calendarIds = calendarEventsLocalDataSource
                .getAllCalendarsStream(cliqUser, NetworkUtil.isNetworkUserId(cliqUser.zuid))
                .first().map { calendar -> calendar.id }
            // emitFiveMonthCalendarEvents emits into this transform's collector.
            emitFiveMonthCalendarEvents(this@CalendarEventRepoImpl, cliqUser, fiveMonthInterval, calendarIds)
        }

    /**
     * Failures carry an empty message, so callers only see the error state.
     */
    private fun <T> failure(): Result<T> = Result.error(UiText.DynamicString(""))

    /**
     * An event's stream: the cached (or stored) copy first, then, unless the cached copy is still
     * fresh, the server's copy, which is cached; then every later change published for it.
     */
    private fun eventStream(
        cliqUser: CliqUser,
        cached: Pair<Boolean, CalendarEvent?>,
        stored: suspend () -> CalendarEvent?,
        fetch: suspend () -> APIResult<out CalendarEventV2?, APIErrorResponse>,
        cache: (CalendarEvent) -> Unit
    ): Flow<Result<CalendarEvent>> = flow {
        // cached.first says whether the cached copy is still fresh. cached.second can be null even
        // then, and stored() then supplies the event.
        var event = cached.second ?: stored()
        event?.let { emit(Result.success(it)) }
        // A fresh cache entry skips the network call entirely.
        if (!cached.first) {
            val response = fetch()
            val remoteEvent = response.data
            // A failed fetch emits an error only when nothing was emitted before, so a stale copy
            // already shown stays in place.
            if (response.isSuccessFul && remoteEvent != null) {
                val loadCalendar = LoadCalendarOrDefault(this@CalendarEventRepoImpl, cliqUser)
                val mapAttendees = FetchEventsAttendeeMapper(cliqUser, this@CalendarEventRepoImpl, response)
                val fetched = remoteEvent.toDomainEntity(
                    { calendarId -> calendarId?.let { loadCalendar(it) } },
                    { attendees, organizerId -> mapAttendees(attendees, organizerId) }
                )
                // The fetched copy is cached, then emitted, and its id becomes the one that later
                // updates are matched by.
                cache(fetched)
                emit(Result.success(fetched))
                event = fetched
            } else if (event == null) {
                emit(failure())
            }
        }
        // With no event at all there is no id to follow, so the flow completes here.
        val eventId = event?.id ?: return@flow
        // eventsStream is a shared flow, so this part never completes. It keeps forwarding results
        // whose data has this id, and results with null data never match.
        emitAll(eventsStream.filter { it.data?.id == eventId })
    }

    override suspend fun syncCalendars(cliqUser: CliqUser): OneShotResult = syncCalendarsInternal(cliqUser)

    override suspend fun getCalendarEventsStream(
        cliqUser: CliqUser,
        fiveMonthInterval: FiveMonthInterval
    ): Flow<List<CalendarEvent>?> = flow<List<CalendarEvent>?> {
        // The week start is read once and handed to CalendarEventsStreamCollector, which emits
        // into this flow.
        flowOf(getWeekStart(cliqUser)).collect(
            CalendarEventsStreamCollector<Int>(this@CalendarEventRepoImpl, cliqUser, fiveMonthInterval, this)
        )
    }

    /**
     * AlertDuration.NONE means no reminder list at all. Any other duration gives exactly one
     * reminder of the given type; a 15-minute duration, for example, becomes minutes "15".
     */
    private fun reminders(alertDuration: AlertDuration, type: String): List<Reminders>? =
        if (alertDuration == AlertDuration.NONE) null
        else listOf(Reminders(minutes = alertDuration.durationInMinutes.toString(), type = type))

    /**
     * Posts the new event and stores the server's copy locally with a null calendar id argument.
     * It returns the created event's id, calendar id, recurrence id and break flag.
     */
    private suspend fun createEvent(cliqUser: CliqUser, body: EventCreateDetails): kotlin.Result<EventIdentity> {
        val response = calendarEventRemoteDataSource.createEvent(cliqUser, body)
        val created = response.data?.data
        val createdId = created?.id
        // A missing body or missing id counts as a failure even when the status is successful, and
        // then nothing is stored.
        if (!response.isSuccessFul || created == null || createdId == null) {
            return kotlin.Result.failure(ApiFailureException("Unable to create the event. Please try again."))
        }
        calendarEventsLocalDataSource.insertCalendarEvent(
            cliqUser, created.toRoomEntity(obtainAttendees, getObtainAttendingStatus(cliqUser), null)
        )
        return kotlin.Result.success(
            EventIdentity(createdId, created.calendarId, created.recurrenceId, created.isBreak)
        )
    }

    /**
     * Only a BunchOfUsers participant yields attendee zuids, and only a ChatEntity yields a chat
     * id. Any other participant gives null for both.
     */
    private fun EventParticipant.attendeeZuids() =
        (this as? EventParticipant.BunchOfUsers)?.users?.map { it.zuid }

    private fun EventParticipant.chatId() = (this as? EventParticipant.ChatEntity)?.chat?.chatId

    /**
     * Empty attachment lists and rules become null rather than empty values, and a room is sent
     * only when its id is non-empty.
     */
    override suspend fun createNormalEvent(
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
    ): kotlin.Result<EventIdentity> = createEvent(
        cliqUser,
        EventCreateDetails(
            title = title,
            startTime = startTime,
            endTime = endTime,
            timeZone = timeZone,
            calendarId = calendar.calendarId,
            location = location,
            attendeeZuids = eventParticipant.attendeeZuids(),
            description = description,
            type = EventType.getStringValue(type, isEventManagementEnabled),
            chatId = eventParticipant.chatId(),
            attachmentIds = attachments.map { it.id }.takeIf { it.isNotEmpty() },
            recurrenceRule = rRule.takeIf { it.isNotEmpty() },
            reminders = reminders(alertDuration, REMINDER_TYPE),
            room = room.takeIf { it.id.isNotEmpty() }
        )
    )

    /**
     * Unlike createNormalEvent, this sends meeting configurations and no reminders, and its type
     * string is built with event management off.
     */
    override suspend fun createOnlineEvent(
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
    ): kotlin.Result<EventIdentity> = createEvent(
        cliqUser,
        EventCreateDetails(
            title = title,
            startTime = startTime,
            endTime = endTime,
            timeZone = timeZone,
            calendarId = calendar.calendarId,
            location = location,
            attendeeZuids = eventParticipant.attendeeZuids(),
            description = description,
            type = EventType.getStringValue(eventType, false),
            chatId = eventParticipant.chatId(),
            attachmentIds = attachments.map { it.id }.takeIf { it.isNotEmpty() },
            recurrenceRule = rRule.takeIf { it.isNotEmpty() },
            configurations = meetingConfigurations.toRemoteEntity(),
            room = room.takeIf { it.id.isNotEmpty() }
        )
    )

    /**
     * The edit request: attendees and attachments as the changes from the old lists (a group
     * calendar's attendees are the group's, so none are sent), configurations for online meetings.
     */
    internal fun getEventEditDetailsBody(
        cliqUser: CliqUser,
        title: String,
        calendarId: String,
        isGroupCalendar: Boolean,
        startTime: Long,
        endTime: Long,
        timeZone: String,
        location: String,
        description: String,
        type: EventType,
        isEventManagementEnabled: Boolean,
        oldAttendeeList: List<EventAttendee>,
        attendeeList: List<Contact>,
        chatId: String,
        cliqId: String,
        existingAttachmentsList: List<EventAttachment>,
        newAttachments: List<EventAttachment>,
        meetingConfigurations: MeetingConfigurations,
        rRule: String?,
        recurrence_id: String?,
        editType: String,
        alertDuration: AlertDuration,
        room: Rooms?
    ): EventEditDetails {
        // Only the differences are sent. A removed attendee keeps its old status and is marked
        // deleted, a new one starts as yet to respond, and people on both lists are not sent. For
        // example, old {A, B} and new {B, C} give A deleted and C added.
        val attendees = if (isGroupCalendar) null else {
            val newZuids = attendeeList.map { it.zuid }.toSet()
            val oldZuids = oldAttendeeList.map { it.zuid }.toSet()
            oldAttendeeList.filter { it.zuid !in newZuids }.map {
                AttendeesEdited(it.attendeeStatus.getAttendeeStatus().value, it.zuid, deleted = true)
            } + attendeeList.filter { it.zuid !in oldZuids }.map {
                AttendeesEdited(AttendeeStatus.YET_TO_RESPOND.value, it.zuid)
            }
        }
        // Attachments use the same diff: old ones missing from the new list are sent with true,
        // and new ones not in the old list with false.
        val newIds = newAttachments.map { it.id }.toSet()
        val oldIds = existingAttachmentsList.map { it.id }.toSet()
        val attachments = existingAttachmentsList.filter { it.id !in newIds }.map { AttachmentEdited(it.id, true) } +
                newAttachments.filter { it.id !in oldIds }.map { AttachmentEdited(it.id, false) }
        // An empty diff, chat id, entity id or edit type becomes null. Reminders instead become an
        // empty list, so a NONE alert still sends an explicit empty reminder list.
        return EventEditDetails(
            title = title,
            startTime = startTime,
            endTime = endTime,
            timeZone = timeZone,
            type = EventType.getStringValue(type, isEventManagementEnabled),
            calendarId = calendarId,
            location = location,
            description = description,
            configurations = if (type.isOnlineMeeting()) meetingConfigurations.toRemoteEntity() else null,
            attendees = attendees?.takeIf { it.isNotEmpty() },
            chatId = chatId.takeIf { it.isNotEmpty() },
            cliqEntityId = cliqId.takeIf { it.isNotEmpty() },
            attachments = attachments.takeIf { it.isNotEmpty() },
            reminders = reminders(alertDuration, REMINDER_TYPE) ?: emptyList(),
            recurrenceRule = rRule,
            recurrenceEditType = editType.takeIf { it.isNotEmpty() },
            recurrenceId = recurrence_id,
            room = room
        )
    }

    /**
     * An event fetched by unique id has no stored-row lookup here, so stored() gives null and only
     * the cache or the server can supply it.
     */
    override suspend fun getEventStream(cliqUser: CliqUser, uniqueId: String): Flow<Result<CalendarEvent>> =
        eventStream(
            cliqUser,
            CalendarEventsCache.getEventIfNotExpired(uniqueId),
            { null },
            { fetchEventByUniqueId(cliqUser, uniqueId) },
            { updateUniqueEventCache(it, uniqueId) }
        )

    override suspend fun editEvent(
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
        oldAttendeeList: List<EventAttendee>?,
        modifiedAttendeeList: List<Contact>?,
        chatId: String?,
        cliqEntityId: String?,
        existingAttachmentsList: List<EventAttachment>?,
        modifiedAttachmentsList: List<EventAttachment>?,
        meetingConfigurations: MeetingConfigurations?,
        rRule: String?,
        recurrenceId: String?,
        recurrenceEditType: String?,
        alertDuration: AlertDuration,
        room: Rooms
    ): kotlin.Result<EventEditResult> {
        // A list or configuration that is not given falls back to the original event's value. When
        // both the old and new side fall back, that part's diff is empty. Missing configurations
        // default to recording off, no co-hosts, no speakers and no theme.
        val result = EditEventBody(
            repo = this,
            cliqUser = cliqUser,
            title = title,
            calendarId = calendarId,
            isGroupCalendar = originalEvent.calendar?.isGroup() == true,
            startTime = startTime,
            endTime = endTime,
            timeZone = timeZone,
            location = location,
            description = description,
            type = type,
            isEventManagementEnabled = isEventManagementEnabled,
            oldAttendeeList = oldAttendeeList ?: originalEvent.eventAttendees,
            modifiedAttendeeList = modifiedAttendeeList ?: originalEvent.eventAttendees,
            chatId = chatId.orEmpty(),
            cliqEntityId = cliqEntityId.orEmpty(),
            existingAttachmentsList = existingAttachmentsList ?: originalEvent.attachments.orEmpty(),
            modifiedAttachmentsList = modifiedAttachmentsList ?: originalEvent.attachments.orEmpty(),
            meetingConfigurations = meetingConfigurations ?: originalEvent.configuration
                ?: MeetingConfigurations(recordingEnabled = false, coHosts = emptyList(), speakers = emptyList(), defaultThemeId = null),
            rRule = rRule,
            recurrenceId = recurrenceId,
            recurrenceEditType = recurrenceEditType.orEmpty(),
            alertDuration = alertDuration,
            room = room.takeIf { it.id.isNotEmpty() },
            originalEvent = originalEvent
        )()
        // The edited event is read again from the server on its next stream.
        originalEvent.calendar?.let {
            // Runs whatever result the edit produced.
            CalendarEventsCache.clearEvent(originalEvent.id, it.calendarId, originalEvent.recurrenceId, originalEvent.orphanEvent)
        }
        return result
    }

    override fun getCalendarViewType(cliqUser: CliqUser): CalendarView.ViewType {
        // The stored ordinal defaults to AGENDA's, and an ordinal outside the enum's range also
        // gives AGENDA.
        val ordinal = calendarEventsLocalDataSource.getCalendarViewType(cliqUser, CalendarView.ViewType.AGENDA.ordinal)
        return CalendarView.ViewType.values().getOrElse(ordinal) { CalendarView.ViewType.AGENDA }
    }

    override suspend fun updateCalendarViewType(cliqUser: CliqUser, calendarViewType: CalendarView.ViewType) {
        calendarEventsLocalDataSource.updateCalendarViewType(cliqUser, calendarViewType.ordinal)
    }

    /**
     * Because of type erasure this cast is not checked at run time; it only changes the declared
     * type of the mapped flow.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getAllCalendars(cliqUser: CliqUser): Flow<Result<List<Calendar?>>> =
        CalendarResultFlow(
            CalendarEntityFlowMapper(
                calendarEventsLocalDataSource.getAllCalendarsStream(cliqUser, NetworkUtil.isNetworkUserId(cliqUser.zuid))
            )
        ) as Flow<Result<List<Calendar?>>>

    override suspend fun getDefaultCalendar(cliqUser: CliqUser): Calendar? =
        calendarEventsLocalDataSource.getDefaultCalendarEntity(cliqUser)?.toDomainEntity()

    /**
     * Copies each stored branch row field by field into the domain type, with no network call.
     */
    override suspend fun getBranches(cliqUser: CliqUser): List<Branch> =
        calendarEventsDao(cliqUser).getBranches().map {
            Branch(
                id = it.id, name = it.name, hasResource = it.hasResource, hasResourceManager = it.hasResourceManager,
                isAnyDay = it.isAnyDay, notifyEmail = it.notifyEmail, timeZone = it.timeZone, workEndDay = it.workEndDay,
                workEndHour = it.workEndHour, workStartDay = it.workStartDay, workStartHour = it.workStartHour
            )
        }

    /**
     * Returns the stored buildings of the given branch, copied into domain objects.
     */
    override suspend fun getBuilding(cliqUser: CliqUser, branchId: String): List<Building> =
        calendarEventsDao(cliqUser).getBuildingsByBranchId(branchId).map {
            Building(
                buildingId = it.buildingId, branchId = it.branchId, buildingName = it.buildingName,
                description = it.description, floorCount = it.floorCount, hasResource = it.hasResource,
                hasResourceManager = it.hasResourceManager, serviceName = it.serviceName
            )
        }

    /**
     * Returns the stored floors of the given building, copied into domain objects.
     */
    override suspend fun getFloors(cliqUser: CliqUser, buildingId: String): List<Floor> =
        calendarEventsDao(cliqUser).getFloorsByBuildingId(buildingId).map {
            Floor(
                floorId = it.floorId, buildingId = it.buildingId, branchId = it.branchId, floorName = it.floorName,
                floorOrder = it.floorOrder, floorMap = it.floorMap, hasResource = it.hasResource,
                hasResourceManager = it.hasResourceManager
            )
        }

    /**
     * A failed call or missing body gives an empty list, the same result as no rooms.
     */
    override suspend fun getRooms(cliqUser: CliqUser, room: RoomDetails): List<Room> =
        calendarEventRemoteDataSource.getRooms(cliqUser, room).data?.data ?: emptyList()

    override suspend fun getRooms(cliqUser: CliqUser, room: RoomDetailsWithBranchId): List<Room> =
        calendarEventRemoteDataSource.getRooms(cliqUser, room).data?.data ?: emptyList()

    override suspend fun insertRecentSearchLocation(cliqUser: CliqUser, location: String) {
        calendarEventsDao(cliqUser).insertRecentSearchRoom(ResendSearchedLocationEntity(location = location))
    }

    /**
     * Read on the IO dispatcher, with RECENT_LOCATIONS_LIMIT (5) passed to the DAO as the limit.
     */
    override suspend fun retrieveRecentSearchedLocation(cliqUser: CliqUser): List<String> =
        withContext(Dispatchers.IO) { calendarEventsDao(cliqUser).retrieveRecentRooms(RECENT_LOCATIONS_LIMIT) }

    /**
     * The stored lookup uses recurrence data with zero start and end times, unlike the overload
     * below, which passes the caller's full recurrence data.
     */
    override suspend fun getEventStream(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        recurrenceId: String,
        breakEvent: Boolean
    ): Flow<Result<CalendarEvent>> = eventStream(
        cliqUser,
        CalendarEventsCache.getEventIfNotExpired(eventId, calendarId, recurrenceId, breakEvent),
        { getEvent(cliqUser, eventId, calendarId, EventRecurrenceData(recurrenceId, 0, 0), breakEvent) },
        { RemoteEventFetcher(this, cliqUser, eventId, calendarId, recurrenceId).fetch() },
        { EventCacheUpdater(calendarId, recurrenceId).update(it) }
    )

    override suspend fun getEventStream(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        recurrenceData: EventRecurrenceData,
        breakEvent: Boolean
    ): Flow<Result<CalendarEvent>> = eventStream(
        cliqUser,
        CalendarEventsCache.getEventIfNotExpired(eventId, calendarId, recurrenceData.recurrenceId, breakEvent),
        { getEvent(cliqUser, eventId, calendarId, recurrenceData, breakEvent) },
        { RemoteEventFetcher(this, cliqUser, eventId, calendarId, recurrenceData.recurrenceId).fetch() },
        { EventCacheUpdater(calendarId, recurrenceData.recurrenceId).update(it) }
    )

    override suspend fun getEvent(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        recurrenceData: EventRecurrenceData,
        orphanEvent: Boolean,
        fromRemoteCache: Boolean
    ): CalendarEvent? =
        EventLoader(fromRemoteCache, eventId, calendarId, recurrenceData, orphanEvent, this, cliqUser).load()

    /** After an answer is saved remotely, the stored attendees carry it too. */
    private suspend fun storeOwnAnswer(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        orphanEvent: Boolean,
        status: EventInviteAttendanceState
    ) {
        // Only the user's own attendee entry changes, and the JSON list is rewritten with that new
        // status.
        val value = status.getAttendeeStatus().value
        val attendees = getAttendeesList(
            calendarEventsLocalDataSource.getEventAttendees(cliqUser, eventId, calendarId, orphanEvent)
        )?.map { if (it.id == cliqUser.zuid) it.copy(status = value) else it }
        // With no stored attendees the table is left alone, but the cache entry's status is still
        // updated.
        if (attendees != null) {
            calendarEventsLocalDataSource.updateEventAttendees(
                cliqUser, eventId, calendarId, orphanEvent, obtainAttendees(attendees), value
            )
        }
        CalendarEventsCache.updateEventAttendingStatus(eventId, status)
    }

    override suspend fun updateEventInviteState(
        cliqUser: CliqUser,
        calendarId: String,
        editTag: String,
        eventId: String,
        orphanEvent: Boolean,
        status: EventInviteAttendanceState,
        updateFromCalendarView: Boolean
    ): OneShotResult {
        // The server is asked first, and nothing local changes if it refuses.
        val result = calendarEventRemoteDataSource.updateRsvpEventStatusV2(
            cliqUser, eventId, calendarId, editTag, status.getAttendeeStatus()
        )
        if (!result.isSuccessFul) return OneShotResult.Failure(UiText.DynamicString(""))
        storeOwnAnswer(cliqUser, eventId, calendarId, orphanEvent, status)
        return OneShotResult.Success()
    }

    override suspend fun updateBigEventInviteState(
        cliqUser: CliqUser,
        calendarId: String,
        eventId: String,
        entityId: String,
        entityType: Int,
        organizerId: String,
        orphanEvent: Boolean,
        status: EventInviteAttendanceState,
        updateFromCalendarView: Boolean,
        eventDetails: GetEventDetails
    ): OneShotResult {
        // A big event is answered by entity id, entity type and organizer instead of calendar and
        // edit tag. It also drops the cache entry keyed by eventDetails.
        val result = calendarEventRemoteDataSource.updateRsvpBigEventStatus(
            cliqUser, eventId, entityId, entityType, organizerId, status.getAttendeeStatus().value
        )
        if (!result.isSuccessFul) return OneShotResult.Failure(UiText.DynamicString(""))
        storeOwnAnswer(cliqUser, eventId, calendarId, orphanEvent, status)
        CalendarEventsCache.clearEvent(
            eventDetails.eventId, eventDetails.calendarId, eventDetails.calendarUId, eventDetails.recurrenceId
        )
        return OneShotResult.Success()
    }

    override suspend fun deleteEvent(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        recurrenceId: String,
        editTag: String,
        breakEvent: Boolean
    ): OneShotResult {
        // A non-empty recurrence id of a non-break event deletes only that occurrence, with scope
        // "only". Otherwise both values are null and the whole event goes; for example,
        // recurrenceId "" or breakEvent true sends neither.
        val occurrence = recurrenceId.takeIf { it.isNotEmpty() && !breakEvent }
        val result = calendarEventRemoteDataSource.deleteEvent(
            cliqUser, eventId, calendarId, editTag, occurrence, occurrence?.let { "only" }
        )
        if (!result.isSuccessFul) return OneShotResult.Failure(UiText.DynamicString(""))
        // The local rows and the cache change only after the server has confirmed the delete.
        calendarEventsLocalDataSource.deleteEvent(cliqUser, eventId, recurrenceId, breakEvent)
        CalendarEventsCache.clearEvent(eventId, calendarId, recurrenceId, breakEvent)
        return OneShotResult.Success()
    }

    override suspend fun deleteRecurringEvent(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        editTag: String,
        recurrenceId: String,
        allOccurrences: Boolean,
        breakEvent: Boolean
    ): OneShotResult {
        // The scope is "all" for every occurrence, or "following" for this occurrence and the
        // later ones.
        val result = calendarEventRemoteDataSource.deleteEvent(
            cliqUser, eventId, calendarId, editTag, recurrenceId, if (allOccurrences) "all" else "following"
        )
        if (!result.isSuccessFul) return OneShotResult.Failure(UiText.DynamicString(""))
        CalendarEventsCache.clearEvent(eventId, calendarId, recurrenceId, breakEvent)
        if (allOccurrences) {
            // Deleting all occurrences removes the stored event outright.
            calendarEventsLocalDataSource.deleteOneTimeEvent(cliqUser, eventId, calendarId)
        } else {
            // The series now ends before this occurrence: its new rule comes with the next sync.
            syncCalendarsAndEvents(cliqUser)
        }
        return OneShotResult.Success()
    }

    /**
     * coroutineScope returns only after every child coroutine started in it has finished.
     */
    override suspend fun syncCalendarsAndEvents(cliqUser: CliqUser): OneShotResult =
        coroutineScope { syncCalendarsAndEvents(cliqUser, this@CalendarEventRepoImpl) }

    override suspend fun getEventStream(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        calendarUId: String,
        recurrenceId: String
    ): Flow<Result<CalendarEvent>> = eventStream(
        cliqUser,
        CalendarEventsCache.getEventIfNotExpired(eventId, calendarId, calendarUId, recurrenceId),
        { null },
        { RemoteEventV1Fetcher(this, cliqUser, eventId, calendarId, calendarUId, recurrenceId).fetch() },
        // Stored under the same (event, calendar id, calendar uid, recurrence id) key it is read by.
        { EventV1CacheUpdater(calendarId, calendarUId, recurrenceId).update(it) }
    )

    override suspend fun getEventStream(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        calendarUId: String,
        recurrenceId: String,
        entityType: Int,
        hostId: String,
        entityId: String,
        breakEvent: Boolean,
        organizerZuid: String,
        isBigChat: Boolean
    ): Flow<Result<CalendarEvent>> = eventStream(
        cliqUser,
        CalendarEventsCache.getEventIfNotExpired(eventId, calendarId, calendarUId, recurrenceId),
        { null },
        { fetchEventForStream(isBigChat, cliqUser, eventId, calendarId, calendarUId, entityId, organizerZuid, recurrenceId) },
        { updateCalendarEventCache(it, calendarId, calendarUId, recurrenceId) }
    )

    /**
     * Themes are replaced as a whole: old rows are deleted on the IO dispatcher, then the new ones
     * are inserted. A failed fetch keeps the old themes.
     */
    override suspend fun fetchMediaThemes(cliqUser: CliqUser): OneShotResult {
        val result = calendarEventRemoteDataSource.getMediaThemes(cliqUser)
        val themes = result.data?.data
        if (!result.isSuccessFul || themes == null) return OneShotResult.Failure(UiText.DynamicString(""))
        val dao = calendarEventsDao(cliqUser)
        withContext(Dispatchers.IO) { dao.deleteThemeDetails() }
        dao.insertThemeDetails(themes.toEntity())
        return OneShotResult.Success()
    }

    override suspend fun getMediaThemes(cliqUser: CliqUser): List<ThemeDetails> =
        calendarEventsDao(cliqUser).getMeetingThemes().toThemeDetails()

    override fun updateConferenceTheme(cliqUser: CliqUser, themeId: String) {
        // Returns at once. The package-qualified name reaches the top-level function of the same
        // name, not this method.
        scope.launch { com.zoho.cliq.chatclient.calendar.data.updateConferenceTheme(cliqUser, themeId) }
    }

    override suspend fun getEventByUniqueId(cliqUser: CliqUser, sessionKey: String): Result<EventByUniqueIdResponse> {
        val result = calendarEventRemoteDataSource.getEventByUniqueId(cliqUser, sessionKey)
        val response = result.data
        return if (result.isSuccessFul && response != null) Result.success(response) else failure()
    }

    /**
     * One state flow serves every user; the cliqUser argument does not select it.
     */
    override suspend fun getConferenceDetailsStream(cliqUser: CliqUser): Flow<EventConferenceState?> = conferenceState

    override suspend fun updateWeekStartLocally(cliqUser: CliqUser, weekStart: Int) {
        calendarEventsLocalDataSource.updateWeekStartCalendarSetting(cliqUser, weekStart)
    }

    override fun getWeekStart(cliqUser: CliqUser): Int =
        calendarEventsLocalDataSource.getWeekStartCalendarSetting(cliqUser)

    /**
     * The conference of the event (a series' conference is its occurrence's); its configurations
     * replace the event's stored and cached ones.
     */
    override suspend fun getEventConferenceDetails(cliqUser: CliqUser, calendarEvent: CalendarEvent) {
        // liveEvent is set before any check, so observeLiveChanges follows this event even when it
        // has no host or the conference call fails.
        liveEvent = calendarEvent
        val hostId = calendarEvent.hostId ?: return
        // An occurrence is looked up by its recurrence id, and any other event by its own id.
        val conferenceKey = calendarEvent.recurrenceId?.takeIf { it.isNotEmpty() } ?: calendarEvent.id
        val result = calendarEventRemoteDataSource.getConferenceDetails(cliqUser, calendarEvent.id, hostId, conferenceKey)
        val conference = result.data
        // A failed call leaves conferenceState unchanged.
        if (!result.isSuccessFul || conference == null) return
        conferenceState.value = conference.toDomainEntity(calendarEvent)
        val configurations = conference.configurations ?: return
        // The configurations go to CalendarEventConfigUpdater, and then, when the event has a
        // calendar, to processAndEmitConfigurations.
        CalendarEventConfigUpdater(calendarEvent, this)(configurations)
        calendarEvent.calendar?.let {
            processAndEmitConfigurations(
                cliqUser, calendarEvent.id, it.calendarId, calendarEvent.orphanEvent, calendarEvent, configurations
            )
        }
    }

    /** Re-publishes the event last opened for its conference whenever the stored events change. */
    override suspend fun observeLiveChanges(cliqUser: CliqUser) {
        // Collects for as long as the caller's coroutine lives, reloading liveEvent from storage
        // on each table change.
        calendarEventsLocalDataSource.observeCalendarAndEventTableChanges(cliqUser).collect {
            val event = liveEvent ?: return@collect
            val calendarId = event.calendar?.calendarId ?: return@collect
            // A series occurrence is reloaded with its own start and end times, while a single
            // event passes null recurrence data.
            val recurrence = event.recurrenceId?.let { EventRecurrenceData(it, event.startTime, event.endTime) }
            // A reload equal to the current event is not republished. A changed one replaces
            // liveEvent and goes out through EmitEventToStream.
            EventLoader(false, event.id, calendarId, recurrence, event.orphanEvent, this, cliqUser).load()
                ?.takeIf { it != event }
                ?.let {
                    liveEvent = it
                    EmitEventToStream(this)(it)
                }
        }
    }

    /**
     * A missing body throws ApiFailureException instead of returning a value.
     */
    override suspend fun getPermaLink(cliqUser: CliqUser, calendarId: String, eventId: String): PermaLink =
        calendarEventRemoteDataSource.getPermaLink(cliqUser, calendarId, eventId).data
            ?: throw ApiFailureException("Unable to get the event link.")

    /** Takes the calendar settings' week start (a day index or a day's name) for this device. */
    override suspend fun syncCalendarSettings(cliqUser: CliqUser): Result<Boolean> {
        val result = calendarEventRemoteDataSource.getCalendarSettings(cliqUser)
        if (!result.isSuccessFul) return failure()
        result.data?.data?.weekStart?.let { weekStart ->
            val day = weekStart.toIntOrNull() ?: WEEK_DAYS.indexOf(weekStart.lowercase())
            if (day in 0..6) calendarEventsLocalDataSource.updateWeekStartCalendarSetting(cliqUser, day)
        }
        // A missing or invalid week start still counts as success; only a failed call is an error.
        return Result.success(true)
    }

    override suspend fun fetchBranches(cliqUser: CliqUser): OneShotResult {
        val result = calendarEventRemoteDataSource.getBranches(cliqUser)
        val branches = result.data?.data
        if (!result.isSuccessFul || branches == null) return OneShotResult.Failure(UiText.DynamicString(""))
        // Splits the branch response into branch, building and floor rows, which are stored in a
        // single DAO call.
        val (branchEntities, buildings, floors) = convertResponseToEntities(branches)
        calendarEventsDao(cliqUser).insertAllBranchesData(branchEntities, buildings, floors)
        return OneShotResult.Success()
    }

    private companion object {
        const val REMINDER_TYPE = "popup"
        const val RECENT_LOCATIONS_LIMIT = 5
        /**
         * Index 0 is Sunday, matching the 0..6 range stored as the week start.
         */
        val WEEK_DAYS = listOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")
    }
}
