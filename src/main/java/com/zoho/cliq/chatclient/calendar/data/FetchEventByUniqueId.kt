package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventV2
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

/**
 * Fetches a CalendarEventV2 by unique event ID.
 *
 * @param cliqUser The Cliq user performing the request.
 * @param uniqueId Unique identifier for the calendar event.
 *
 * @return APIResult containing:
 *  - Success(CalendarEventV2) if the event is found.
 *  - Error(APIErrorResponse) if request fails or data is null.
 */
internal suspend fun CalendarEventRepoImpl.fetchEventByUniqueId(
    cliqUser: CliqUser,
    uniqueId: String
): APIResult<CalendarEventV2, APIErrorResponse>{
    val result = calendarEventRemoteDataSource.getEventByUniqueId(cliqUser, uniqueId);
    // A successful call without eventsData counts as a failure, even if conferenceData is present.
    if (!result.isSuccessFul || result.data?.eventsData == null){
        PNSEvent.log(
            cliqUser,
            LogType.CONNECT,
            LogPurposes.buildLogMessage(
                LogPurposes.CALENDAR_EVENT, LogPurposes.UNIQUE_ID, LogPurposes.IS_SUCCESS,
                LogPurposes.EVENTS_DATA, LogPurposes.CONFERENCE_DATA))
        { builder ->
            // Values follow the key order above: unique ID, success flag, whether eventsData is
            // present, and whether the conference ID is non-empty.
            builder.addCustomId(
                uniqueId,
                result.isSuccessFul.toString(),
                (result.data?.eventsData != null).toString(),
                (!result.data?.conferenceData?.id.isNullOrEmpty()).toString()
            )
        };
        // The error keeps the response code but carries no error body, even when the call itself
        // succeeded.
        return APIResult.error(result.responseCode, null);
    }
    // The non-null assertion holds because a null eventsData returned above.
    return APIResult.success(result.responseCode, result.data!!.eventsData);
}
