/*
 * Wraps the calendar HTTP calls as suspend functions that report failure as an APIResult instead
 * of throwing. Each public method builds any query string or URL it needs, switches to
 * Dispatchers.IO and delegates to a matching helper ending in Call. It passes this instance to the
 * helper, which gives the helper access to the endpoint path fields and to calendarEventsService.
 * Most helpers also receive a callback that hands back the raw Retrofit Response; the method keeps
 * it in a local variable so that, if anything throws, the logged error result can carry that HTTP
 * status, or -1 when no response was recorded. The only state is the injected service and the
 * endpoint constants, so calls need no particular order.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import android.util.Log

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
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.RoomDetails
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.RoomDetailsWithBranchId
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.RoomsResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.ScheduledConference
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.services.CalendarEventsService
import com.zoho.cliq.chatclient.expressions.ErrorResponse
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

/**
 * Holds one injected CalendarEventsService and a set of immutable path strings. No field changes
 * after construction, so concurrent calls cannot affect each other through this instance.
 */
class CalendarEventRemoteDataSource(val calendarEventsService: CalendarEventsService) {

    /**
     * Relative endpoint paths with no leading or trailing slash; getEvent adds the slashes itself
     * when it joins a path to the base URL and an event id. They are public because the helpers
     * receive this object rather than the strings.
     */
    val eventsEndPointV2 = "api/v2/events"
    val eventsEndPointV1 = "api/v1/events"
    val calendarsEndPoint = "api/v2/calendars"
    /**
     * Unlike the paths above, permaLinkEndPoint, branchesV2 and roomsV2 have no "api/" segment, so
     * one kind of path cannot be swapped for the other.
     */
    val permaLinkEndPoint = "v2/calendars"
    val mediaThemes = "api/v2/mediathemes"
    val branchesV2 = "v2/branches"
    val roomsV2 = "v2/rooms"
    //room settings
    private val roomSettings = "api/v2/rooms/settings"

    /**
     * Sets the pattern the other methods repeat. The response variable starts as null and is
     * filled only when the helper calls back. If no exception occurs, the helper's APIResult is
     * returned unchanged; this method adds nothing on success.
     */
    suspend fun getCalendars(cliqUser: CliqUser): APIResult<CalendarsResponse?, Any> {
        var getCalendarsResponse: Response<CalendarsResponse?>? = null
        return try {
            withContext(Dispatchers.IO) {
                // The trailing lambda runs inside the helper and writes to the enclosing local
                // variable, which the catch block can still read after the IO context has been
                // left.
                return@withContext getCalendarsCall(cliqUser, this@CalendarEventRemoteDataSource
                ) { getCalendarsResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // Any Throwable lands here. Example: if the server answered 500 and the helper then
            // threw, the result carries 500; if the call threw before any response was recorded,
            // it carries -1. The exception itself is passed as the last argument.
            APIResult.error<CalendarsResponse?, Any>(getCalendarsResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Passes no callback, so the error result always has code -1. It uses the three-argument error
     * overload, so the caught throwable is not attached and can only be seen in the log.
     */
    suspend fun getPermaLink(cliqUser: CliqUser, calendarId: String, eventId: String): APIResult<PermaLink?, Any> {
        return try {
            withContext(Dispatchers.IO) {
                return@withContext getPermaLinkCall(cliqUser, this@CalendarEventRemoteDataSource, calendarId, eventId)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<PermaLink?, Any>(-1, null, null)
        }
    }

    /**
     * The shorter of two getEventV1 overloads. It sends the calendar id, calendar UId and
     * recurrence id through getEventV1Call and returns CalendarEventV2 with APIErrorResponse as
     * the error type.
     */
    suspend fun getEventV1(cliqUser: CliqUser, eventId: String, calendarId: String, calendarUId: String, recurrenceId: String): APIResult<CalendarEventV2?, APIErrorResponse> {
        var getEventsResponse: Response<CalendarEventV2?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext getEventV1Call(cliqUser, this@CalendarEventRemoteDataSource, eventId, calendarId, calendarUId, recurrenceId
                ) { getEventsResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<CalendarEventV2?, APIErrorResponse>(getEventsResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Overload that also takes entityId and organizerZuid and routes through getEventV1Call2.
     * Kotlin picks between the two overloads by argument count, because every parameter is a
     * String.
     */
    suspend fun getEventV1(cliqUser: CliqUser, eventId: String, calendarId: String, calendarUId: String, entityId: String, organizerZuid: String, recurrenceId: String): APIResult<CalendarEventV2?, APIErrorResponse> {
        var getEventsResponse: Response<CalendarEventV2?>? = null
        return try {
            withContext(Dispatchers.IO) {
                // The helper receives entityId and organizerZuid before calendarId and
                // calendarUId, which is not the order this method declares; keep the helper's
                // order when editing this call.
                return@withContext getEventV1Call2(cliqUser, this@CalendarEventRemoteDataSource, eventId, entityId, organizerZuid, calendarId, calendarUId, recurrenceId
                ) { getEventsResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<CalendarEventV2?, APIErrorResponse>(getEventsResponse?.code() ?: -1, null, null, null, e)
        }
    }

    suspend fun getLiveEventV1(cliqUser: CliqUser, eventId: String, hostId: String, entityId: String): APIResult<IndividualEventV2?, APIErrorResponse> {
        var getEventsResponse: Response<IndividualEventV2?>? = null
        return try {
            withContext(Dispatchers.IO) {
                // entityId is passed before hostId, the reverse of this method's parameter order.
                return@withContext getLiveEventV1Call(cliqUser, this@CalendarEventRemoteDataSource, eventId, entityId, hostId
                ) { getEventsResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<IndividualEventV2?, APIErrorResponse>(getEventsResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Unlike its neighbours, it builds the full URL here and passes the url first, ahead of
     * cliqUser. Example: eventId "e1" gives the network base for this user followed by
     * "/api/v2/events/e1". The error type is ErrorResponse, not APIErrorResponse.
     */
    suspend fun getEvent(cliqUser: CliqUser, eventId: String, calendarId: String, recurrenceId: String): APIResult<IndividualEventV2?, ErrorResponse> {
        val url = "${URLConstants.getAppNetworkUrl(cliqUser)}/$eventsEndPointV2/$eventId"
        var getEventsResponse: Response<IndividualEventV2?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext getEventCall(this@CalendarEventRemoteDataSource, url, cliqUser, calendarId, recurrenceId
                ) { getEventsResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<IndividualEventV2?, ErrorResponse>(getEventsResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * startTime and endTime are passed through unchanged; this method neither checks nor converts
     * them, so the caller must supply whatever unit the helper expects. The error type is nullable
     * Any.
     */
    suspend fun getEvents(cliqUser: CliqUser, startTime: Long, endTime: Long): APIResult<CalendarEventsResponse?, Any?> {
        var getEventsResponse: Response<CalendarEventsResponse?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext getEventsCall(cliqUser, this@CalendarEventRemoteDataSource, startTime, endTime
                ) { getEventsResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<CalendarEventsResponse?, Any?>(getEventsResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Fetches events by calendar. When lastModifiedTime is omitted, the string "0" is sent.
     */
    suspend fun getEvents(cliqUser: CliqUser, calendarId: String, lastModifiedTime: String = "0"): APIResult<CalendarEventsResponse?, Any> {
        // Example: calendarId "c1" with the default gives calendar_id=c1 and last_modified_time=0.
        // NetworkingUtil turns the map into the query string. A HashMap has no fixed key order, so
        // the order of parameters in the string is not fixed by this code.
        val map = HashMap<String, String>()
        map["calendar_id"] = calendarId
        map["last_modified_time"] = lastModifiedTime
        val queryString = NetworkingUtil.getQueryString(map)
        var getEventsResponse: Response<CalendarEventsResponse?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext getEventsCall2(cliqUser, this@CalendarEventRemoteDataSource, queryString
                ) { getEventsResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<CalendarEventsResponse?, Any>(getEventsResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * The helper reports Response<Any?>, but the result type is Unit?, so only the status code
     * from the captured response is used here. recurrenceId and recurrenceEditType default to null
     * and are passed on as given, null included.
     */
    suspend fun deleteEvent(cliqUser: CliqUser, eventId: String, calendarId: String, editTag: String, recurrenceId: String? = null, recurrenceEditType: String? = null): APIResult<Unit?, APIErrorResponse> {
        var deleteEventResponse: Response<Any?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext deleteEventCall(cliqUser, this@CalendarEventRemoteDataSource, eventId, calendarId, editTag, recurrenceId, recurrenceEditType
                ) { deleteEventResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<Unit?, APIErrorResponse>(deleteEventResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * The RSVP variant keyed by calendar id, calendar UId and organizer; status is a raw string
     * that is passed on without any check.
     */
    suspend fun updateRsvpEventStatus(cliqUser: CliqUser, eventId: String, calendarId: String, calendarUId: String, organizerId: String, status: String): APIResult<Unit?, APIErrorResponse> {
        var updateRsvpResponse: Response<Any?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext updateRsvpEventStatusCall(cliqUser, this@CalendarEventRemoteDataSource, eventId, calendarId, calendarUId, organizerId, status
                ) { updateRsvpResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<Unit?, APIErrorResponse>(updateRsvpResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * The RSVP variant keyed by an entity, with entityType as an Int instead of a calendar pair;
     * everything else matches updateRsvpEventStatus.
     */
    suspend fun updateRsvpBigEventStatus(cliqUser: CliqUser, eventId: String, entityId: String, entityType: Int, organizerId: String, status: String): APIResult<Unit?, APIErrorResponse> {
        var updateRsvpResponse: Response<Any?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext updateRsvpBigEventStatusCall(cliqUser, this@CalendarEventRemoteDataSource, eventId, entityId, entityType, organizerId, status
                ) { updateRsvpResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<Unit?, APIErrorResponse>(updateRsvpResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * A typed RSVP update that takes an AttendeeStatus and an editTag.
     */
    suspend fun updateRsvpEventStatusV2(cliqUser: CliqUser, eventId: String, calendarId: String, editTag: String, status: AttendeeStatus) : APIResult<Unit?, APIErrorResponse> {
        var updateRsvpEventStatusResponse: Response<Any?>? = null
        return try {
            withContext(Dispatchers.IO) {
                // status is passed before calendarId and editTag, unlike the parameter list above.
                return@withContext updateRsvpEventStatusV2Call(cliqUser, this@CalendarEventRemoteDataSource, eventId, status, calendarId, editTag
                ) { updateRsvpEventStatusResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<Unit?, APIErrorResponse>(updateRsvpEventStatusResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Fetches a scheduled conference for an event.
     */
    suspend fun getConferenceDetails(cliqUser: CliqUser, eventId: String, hostId: String, conferenceKey: String) : APIResult<ScheduledConference?, APIErrorResponse> {
        var getLiveConferenceResponse: Response<ScheduledConference?>? = null
        return try {
            withContext(Dispatchers.IO) {
                // conferenceKey is passed before hostId, the reverse of this method's parameter
                // order.
                return@withContext getConferenceDetailsCall(cliqUser, this@CalendarEventRemoteDataSource, eventId, conferenceKey, hostId
                ) { getLiveConferenceResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<ScheduledConference?, APIErrorResponse>(getLiveConferenceResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * The only method that passes chatId and msgUid ahead of this instance; the helper's parameter
     * order differs from the other helpers here.
     */
    suspend fun syncEvent(cliqUser: CliqUser, chatId: String, msgUid: String) : APIResult<EventDetails?, Any> {
        var syncReminderResponse: Response<EventDetails?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext syncEventCall(cliqUser, chatId, msgUid, this@CalendarEventRemoteDataSource
                ) { syncReminderResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<EventDetails?, Any>(syncReminderResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Sends the whole EventCreateDetails body through unchanged; no field of it is read or checked
     * in this class.
     */
    suspend fun createEvent(cliqUser: CliqUser, body: EventCreateDetails): APIResult<IndividualEventV2?, APIErrorResponse> {
        var createEventResponse: Response<IndividualEventV2?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext createEventCall(cliqUser, this@CalendarEventRemoteDataSource, body
                ) { createEventResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<IndividualEventV2?, APIErrorResponse>(createEventResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Same shape as createEvent, but the error type is Any rather than APIErrorResponse, so
     * callers cannot expect a typed error body.
     */
    suspend fun editEvent(cliqUser: CliqUser, eventId: String, body: EventEditDetails): APIResult<IndividualEventV2?, Any> {
        var editEventResponse: Response<IndividualEventV2?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext editEventCall(cliqUser, this@CalendarEventRemoteDataSource, eventId, body
                ) { editEventResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<IndividualEventV2?, Any>(editEventResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Looks up an event by a single unique id, with no calendar id involved.
     */
    suspend fun getEventByUniqueId(cliqUser: CliqUser, uniqueId: String) : APIResult<EventByUniqueIdResponse?, APIErrorResponse> {
        var eventByUniqueIdResponse: Response<EventByUniqueIdResponse?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext getEventByUniqueIdCall(cliqUser, this@CalendarEventRemoteDataSource, uniqueId
                ) { eventByUniqueIdResponse = it }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<EventByUniqueIdResponse?, APIErrorResponse>(eventByUniqueIdResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Takes no parameters beyond the user.
     */
    suspend fun getBranches(cliqUser: CliqUser) : APIResult<BranchesResponse?, APIErrorResponse> {
        var branchesResponse: Response<BranchesResponse?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext getBranchesCall(cliqUser, this@CalendarEventRemoteDataSource){
                    branchesResponse = it
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<BranchesResponse?, APIErrorResponse>(branchesResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * The full room query: branch, building and floor plus a from/to window. It is chosen over the
     * other overload when a RoomDetails is passed.
     */
    suspend fun getRooms(cliqUser: CliqUser, body: RoomDetails) : APIResult<RoomsResponse?, APIErrorResponse> {
        // Every field is required. from and to go through toString, so their values appear in the
        // query as their plain text form; the three id fields are copied as they are.
        val map = HashMap<String, String>()
        map["branch_id"] = body.branchId
        map["building_id"] = body.buildingId
        map["floor_id"] = body.floorId
        map["from"] = body.from.toString()
        map["to"] = body.to.toString()
        // Example: branch "b", building "bl", floor "f", from 100, to 200 gives five entries,
        // branch_id=b, building_id=bl, floor_id=f, from=100 and to=200, in map order.
        val queryString = NetworkingUtil.getQueryString(map)
        var roomsResponse: Response<RoomsResponse?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext getRoomsCall(cliqUser, this@CalendarEventRemoteDataSource, queryString){
                    roomsResponse = it
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<RoomsResponse?, APIErrorResponse>(roomsResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * The branch-only room query, which leaves out building_id and floor_id.
     */
    suspend fun getRooms(cliqUser: CliqUser, body: RoomDetailsWithBranchId) : APIResult<RoomsResponse?, APIErrorResponse> {
        val map = HashMap<String, String>()
        map["branch_id"] = body.branchId
        map["from"] = body.from.toString()
        map["to"] = body.to.toString()
        val queryString = NetworkingUtil.getQueryString(map)
        var roomsResponse: Response<RoomsResponse?>? = null
        return try {
            withContext(Dispatchers.IO) {
                // It goes through getRoomsCall2 rather than getRoomsCall, so the two overloads can
                // reach the server differently even though their results have the same type.
                return@withContext getRoomsCall2(cliqUser, this@CalendarEventRemoteDataSource, queryString){
                    roomsResponse = it
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<RoomsResponse?, APIErrorResponse>(roomsResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Has the same capture-and-fallback shape as getBranches and uses the typed APIErrorResponse
     * error.
     */
    suspend fun getMediaThemes(cliqUser: CliqUser) : APIResult<MediaThemeResponse?, APIErrorResponse> {
        var mediaThemesResponse: Response<MediaThemeResponse?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext getMediaThemesCall(cliqUser, this@CalendarEventRemoteDataSource){
                    mediaThemesResponse = it
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<MediaThemeResponse?, APIErrorResponse>(mediaThemesResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * The error type is Any, like getCalendars. The response captured by the callback is used only
     * for the status code in the catch block.
     */
    suspend fun getCalendarSettings(cliqUser: CliqUser): APIResult<CalendarSettingsResponse?, Any> {
        var calendarSettingsResponse: Response<CalendarSettingsResponse?>? = null
        return try {
            withContext(Dispatchers.IO) {
                return@withContext getCalendarSettingsCall(
                    cliqUser,
                    this@CalendarEventRemoteDataSource
                ){
                    calendarSettingsResponse = it
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error<CalendarSettingsResponse?, Any>(calendarSettingsResponse?.code() ?: -1, null, null, null, e)
        }
    }
}
