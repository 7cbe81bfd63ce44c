package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventV2
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse

/**
 * Fetches a CalendarEventV2 from remote source based on chat type.
 *
 * @param isBigChat Whether the event belongs to a big chat; selects the request variant.
 * @param cliqUser Current user.
 * @param eventId Event ID to fetch.
 * @param calendarId Calendar ID containing the event.
 * @param calendarUId Unique ID for the calendar.
 * @param entityId Entity ID (only sent for big chats).
 * @param organizerZuid User ID of the event organizer (only sent for big chats).
 * @param recurrenceId Recurrence ID for recurring events.
 * @return APIResult containing CalendarEventV2 on success or APIErrorResponse on failure.
 */
internal suspend fun CalendarEventRepoImpl.fetchEventForStream(
    isBigChat: Boolean,
    cliqUser: CliqUser,
    eventId: String, calendarId: String, calendarUId: String, entityId: String,
    organizerZuid: String, recurrenceId: String): APIResult<CalendarEventV2?, APIErrorResponse>{
    // Big chats use the overload that also sends entityId and organizerZuid. Otherwise both are
    // dropped even when non-null, and only the calendar IDs and recurrenceId go out.
    if (isBigChat)
        return calendarEventRemoteDataSource.getEventV1(
            cliqUser, eventId, calendarId, calendarUId, entityId, organizerZuid, recurrenceId
        )
    else
        return calendarEventRemoteDataSource.getEventV1(
            cliqUser, eventId, calendarId, calendarUId, recurrenceId)

}
