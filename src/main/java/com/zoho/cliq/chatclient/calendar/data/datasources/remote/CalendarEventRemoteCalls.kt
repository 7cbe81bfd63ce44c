/*
 * Thin suspend wrappers put a stable signature in front of the calendar data source's API calls: a
 * CliqUser, the data source, request identifiers and a response callback. Most route through
 * capturing, which creates an empty Ref holder for each request, passes it to the underlying call,
 * and reads it in a finally block once that call returns or throws. The APIResult from the
 * underlying call is returned unchanged, with its error type varying by endpoint. No state
 * outlives a single call, because each invocation gets its own holder.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.EventDetails
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.AttendeeStatus
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.BranchesResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventV2
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventsResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarSettingsResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarsResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventByUniqueIdResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventCreateDetails
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventEditDetails
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.IndividualEventV2
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.MediaThemeResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.PermaLink
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.RoomsResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.ScheduledConference
import com.zoho.cliq.chatclient.expressions.ErrorResponse
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlin.jvm.internal.Ref
import retrofit2.Response

/*
 * The requests CalendarEventRemoteDataSource makes. Each hands the raw Retrofit response, once one
 * has arrived, to onResponse (also when the mapping after it throws), so the data source can report
 * its HTTP status; requests that keep no response never call it.
 */

@Suppress("UNCHECKED_CAST")
private suspend inline fun <T, R> capturing(
    onResponse: (Response<T?>) -> Unit,
    request: (Ref.ObjectRef<Response<T>>) -> R
): R {
    // A new holder per request; onResponse sees only what this request stored in element, and
    // nothing if element is still null when the request ends.
    val response = Ref.ObjectRef<Response<T>>()
    // The finally runs on normal return and on a throw, so onResponse fires before the result is
    // handed back or the exception propagates; the cast only widens Response<T> to the callback's
    // Response<T?>.
    try {
        return request(response)
    } finally {
        (response.element as Response<T?>?)?.let(onResponse)
    }
}

/**
 * The lambda's it is the holder from capturing, handed straight to the data source method.
 */
internal suspend fun getCalendarsCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource,
    onResponse: (Response<CalendarsResponse?>) -> Unit
): APIResult<CalendarsResponse?, Any> = capturing(onResponse) { source.getCalendarsApiCall(it, cliqUser) }

/**
 * Takes no callback and no holder; it delegates directly to getPermaLinkApiCall with the calendar
 * and event ids.
 */
internal suspend fun getPermaLinkCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, calendarId: String, eventId: String
): APIResult<PermaLink?, Any> = getPermaLinkApiCall(cliqUser, source, calendarId, eventId)

internal suspend fun getEventV1Call(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, eventId: String, calendarId: String,
    calendarUId: String, recurrenceId: String, onResponse: (Response<CalendarEventV2?>) -> Unit
): APIResult<CalendarEventV2?, APIErrorResponse> = capturing(onResponse) {
    // GetEventV1Call is built with the holder and ids, then invoked at once through the trailing
    // (), so the object lives only for this request.
    GetEventV1Call(it, cliqUser, source, eventId, calendarId, calendarUId, recurrenceId)()
}

internal suspend fun getEventV1Call2(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, eventId: String, entityId: String,
    organizerZuid: String, calendarId: String, calendarUId: String, recurrenceId: String,
    onResponse: (Response<CalendarEventV2?>) -> Unit
): APIResult<CalendarEventV2?, APIErrorResponse> = capturing(onResponse) {
    // Same as getEventV1Call but keyed additionally by entityId and organizerZuid, through
    // GetEventV1EntityCall.
    GetEventV1EntityCall(it, cliqUser, source, eventId, entityId, organizerZuid, calendarId, calendarUId, recurrenceId)()
}

/**
 * The live-event lookup is keyed by event, entity and host ids, and yields an IndividualEventV2
 * rather than a CalendarEventV2.
 */
internal suspend fun getLiveEventV1Call(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, eventId: String, entityId: String,
    hostId: String, onResponse: (Response<IndividualEventV2?>) -> Unit
): APIResult<IndividualEventV2?, APIErrorResponse> = capturing(onResponse) {
    getLiveEventApiCall(it, cliqUser, source, eventId, entityId, hostId)
}

/**
 * Takes a ready-made url instead of an event id, and its errors are typed as ErrorResponse rather
 * than APIErrorResponse.
 */
internal suspend fun getEventCall(
    source: CalendarEventRemoteDataSource, url: String, cliqUser: CliqUser, calendarId: String,
    recurrenceId: String, onResponse: (Response<IndividualEventV2?>) -> Unit
): APIResult<IndividualEventV2?, ErrorResponse> = capturing(onResponse) {
    source.getEventApiCall(it, url, cliqUser, calendarId, recurrenceId)
}

internal suspend fun getEventsCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, startTime: Long, endTime: Long,
    onResponse: (Response<CalendarEventsResponse?>) -> Unit
): APIResult<CalendarEventsResponse?, Any?> = capturing(onResponse) {
    // startTime and endTime are passed through as given; this wrapper does no range check, and its
    // error type is Any?.
    GetEventsCall(it, cliqUser, source, startTime, endTime)()
}

internal suspend fun getEventsCall2(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, params: String,
    onResponse: (Response<CalendarEventsResponse?>) -> Unit
): APIResult<CalendarEventsResponse?, Any> = capturing(onResponse) {
    // The query is a caller-built params string, which gives the same CalendarEventsResponse as
    // the time-range variant.
    getEventsApiCall(it, cliqUser, source, params)
}

/**
 * The nullable recurrenceId and recurrenceEditType are forwarded as-is, and the data source's
 * result is returned without a holder.
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun deleteEventCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, eventId: String, calendarId: String,
    editTag: String, recurrenceId: String?, recurrenceEditType: String?, onResponse: (Response<Any?>) -> Unit
): APIResult<Unit?, APIErrorResponse> =
    source.deleteEventApiCall(cliqUser, eventId, calendarId, editTag, recurrenceId, recurrenceEditType)

/**
 * The endpoint's body type is Unit, so capturing's type arguments are spelled out and the callback
 * casts Response<Unit?> to the caller's Response<Any?>.
 */
internal suspend fun updateRsvpEventStatusCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, eventId: String, calendarId: String,
    calendarUId: String, organizerId: String, status: String, onResponse: (Response<Any?>) -> Unit
): APIResult<Unit?, APIErrorResponse> = capturing<Unit, APIResult<Unit?, APIErrorResponse>>({ onResponse(it as Response<Any?>) }) {
    source.updateRsvpEventStatusApiCall(it, cliqUser, eventId, calendarId, calendarUId, organizerId, status)
}

/**
 * For big events, the RSVP goes by entityId and an Int entityType instead of calendar ids, with
 * the same Unit-to-Any cast on the callback.
 */
internal suspend fun updateRsvpBigEventStatusCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, eventId: String, entityId: String,
    entityType: Int, organizerId: String, status: String, onResponse: (Response<Any?>) -> Unit
): APIResult<Unit?, APIErrorResponse> = capturing<Unit, APIResult<Unit?, APIErrorResponse>>({ onResponse(it as Response<Any?>) }) {
    source.updateRsvpBigEventStatusApiCall(it, cliqUser, eventId, entityId, entityType, organizerId, status)
}

/**
 * The V2 RSVP takes an AttendeeStatus and the event's editTag, and calls the top-level
 * updateRsvpEventStatusV2Api rather than a data source method.
 */
internal suspend fun updateRsvpEventStatusV2Call(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, eventId: String, status: AttendeeStatus,
    calendarId: String, editTag: String, onResponse: (Response<Any?>) -> Unit
): APIResult<Unit?, APIErrorResponse> = capturing<Unit, APIResult<Unit?, APIErrorResponse>>({ onResponse(it as Response<Any?>) }) {
    updateRsvpEventStatusV2Api(it, cliqUser, source, eventId, status, calendarId, editTag)
}

/**
 * Conference details are looked up by conferenceKey and hostId alongside the event id.
 */
internal suspend fun getConferenceDetailsCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, eventId: String, conferenceKey: String,
    hostId: String, onResponse: (Response<ScheduledConference?>) -> Unit
): APIResult<ScheduledConference?, APIErrorResponse> = capturing(onResponse) {
    source.getConferenceDetailsApiCall(it, cliqUser, eventId, conferenceKey, hostId)
}

/**
 * Note the parameter order: here source follows chatId and msgUid, unlike the other wrappers.
 */
internal suspend fun syncEventCall(
    cliqUser: CliqUser, chatId: String, msgUid: String, source: CalendarEventRemoteDataSource,
    onResponse: (Response<EventDetails?>) -> Unit
): APIResult<EventDetails?, Any> = capturing(onResponse) { source.syncEventApiCall(it, cliqUser, chatId, msgUid) }

/**
 * The create body is sent as-is, and the data source's result is returned directly.
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun createEventCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, body: EventCreateDetails,
    onResponse: (Response<IndividualEventV2?>) -> Unit
): APIResult<IndividualEventV2?, APIErrorResponse> = source.createEventApiCall(cliqUser, body)

/**
 * The edit result's error side is typed Any, unlike create's APIErrorResponse.
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun editEventCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, eventId: String, body: EventEditDetails,
    onResponse: (Response<IndividualEventV2?>) -> Unit
): APIResult<IndividualEventV2?, Any> = source.editEventApiCall(cliqUser, eventId, body)

internal suspend fun getEventByUniqueIdCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, uniqueId: String,
    onResponse: (Response<EventByUniqueIdResponse?>) -> Unit
): APIResult<EventByUniqueIdResponse?, APIErrorResponse> = capturing(onResponse) {
    // As with the V1 lookups, the call object is constructed with the holder and invoked
    // immediately.
    GetEventByUniqueIdCall(it, cliqUser, source, uniqueId)()
}

/**
 * Takes no request arguments beyond the user, and returns the data source's result directly.
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun getBranchesCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource,
    onResponse: (Response<BranchesResponse?>) -> Unit
): APIResult<BranchesResponse?, APIErrorResponse> = source.getBranchesApiCall(cliqUser)

/**
 * The room list is filtered by the caller's params string.
 */
internal suspend fun getRoomsCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, params: String,
    onResponse: (Response<RoomsResponse?>) -> Unit
): APIResult<RoomsResponse?, APIErrorResponse> = capturing(onResponse) { getRoomsApiCall(it, cliqUser, source, params) }

/**
 * Sends the same request as getRoomsCall with identical arguments and result type.
 */
internal suspend fun getRoomsCall2(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource, params: String,
    onResponse: (Response<RoomsResponse?>) -> Unit
): APIResult<RoomsResponse?, APIErrorResponse> = capturing(onResponse) { getRoomsApiCall(it, cliqUser, source, params) }

/**
 * Media themes need only the user, and the response is captured like the other lookups.
 */
internal suspend fun getMediaThemesCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource,
    onResponse: (Response<MediaThemeResponse?>) -> Unit
): APIResult<MediaThemeResponse?, APIErrorResponse> = capturing(onResponse) { getMediaThemesApiCall(it, cliqUser, source) }

/**
 * Calendar settings go through the data source method, with errors typed Any.
 */
internal suspend fun getCalendarSettingsCall(
    cliqUser: CliqUser, source: CalendarEventRemoteDataSource,
    onResponse: (Response<CalendarSettingsResponse?>) -> Unit
): APIResult<CalendarSettingsResponse?, Any> = capturing(onResponse) { source.getCalendarSettingsApiCall(it, cliqUser) }
