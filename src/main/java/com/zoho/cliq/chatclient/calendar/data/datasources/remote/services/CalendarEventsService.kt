/*
 * Declares the Retrofit HTTP calls the calendar feature uses for events, RSVP and attendance
 * updates, calendar settings, rooms, branches, media themes, calendar lists and permalinks. Every
 * method takes a complete endpoint through @Url, so callers build each path themselves, and every
 * call sends the user's zuid in the X-Internal-Cliq-Zuid header. All methods are suspend functions
 * returning retrofit2.Response, so an HTTP error status comes back as a value the caller must
 * check with isSuccessful, while network or parsing failures still throw.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.services

import com.zoho.cliq.chatclient.calendar.EventDetails
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.AttendanceStatusBody
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.BranchesResponse
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarBigEventBody
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventBody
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface CalendarEventsService {
    @GET
    suspend fun getEvents(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<CalendarEventsResponse>

    @POST
    suspend fun syncEvent(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<EventDetails>

    /**
     * Sends calendarid and calendaruid headers, spelled without underscores, and decodes a
     * CalendarEventV2. Retrofit omits a header whose value is null, so leaving recurrenceId at its
     * default sends no recurrenceid header at all.
     */
    @GET
    suspend fun getEvent(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Header("calendarid") calendarId: String,
        @Header("calendaruid") calendarUId: String,
        @Header("recurrenceid") recurrenceId: String? = null
    ): Response<CalendarEventV2>

    /**
     * Differs from the overload above only in its underscored header names and its required
     * recurrence_id. Kotlin prefers a candidate that needs no default arguments, so a call with
     * four positional strings resolves here and returns IndividualEventV2. Reaching the other
     * overload takes five arguments or named ones.
     */
    @GET
    suspend fun getEvent(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Header("calendar_id") calendarId: String,
        @Header("recurrence_id") recurrenceId: String
    ): Response<IndividualEventV2>

    /**
     * This call and the other GETs down to getCalendars carry only the URL and zuid, so any query
     * parameters must already be encoded into the URL.
     */
    @GET
    suspend fun getScheduledConference(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<ScheduledConference>

    @GET
    suspend fun getLiveEvent(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<IndividualEventV2>

    @GET
    suspend fun getCalendarSettings(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<CalendarSettingsResponse>

    @GET
    suspend fun getEventByUniqueId(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<EventByUniqueIdResponse>

    @GET
    suspend fun getRooms(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<RoomsResponse>

    @GET
    suspend fun getBranches(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<BranchesResponse>

    @GET
    suspend fun getMediaThemes(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<MediaThemeResponse>

    @GET
    suspend fun getCalendars(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<CalendarsResponse>

    /**
     * The body is serialized by whichever converter factory the Retrofit instance was built with.
     */
    @POST
    suspend fun createEvent(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: EventCreateDetails
    ): Response<IndividualEventV2>

    @PUT
    suspend fun editEvent(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: EventEditDetails
    ): Response<IndividualEventV2>

    /**
     * edit_tag goes with calendar_id on every delete. The two recurrence headers are dropped when
     * null, which leaves the server to apply its default scope for a recurring event.
     */
    @DELETE
    suspend fun deleteEvent(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Header("calendar_id") calendarIdEncoded: String,
        @Header("edit_tag") editTag: String,
        @Header("recurrence_id") recurrenceId: String? = null,
        @Header("recurrence_edit_type") recurrenceEditType: String? = null
    ): Response<Unit>

    /**
     * Kotlin picks between this overload and the next from the static type of the body argument.
     * Response<Unit> means only the status code matters to callers.
     */
    @PUT
    suspend fun updateEventRSVPStatus(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: CalendarEventBody
    ): Response<Unit>

    @PUT
    suspend fun updateEventRSVPStatus(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: CalendarBigEventBody
    ): Response<Unit>

    /**
     * Like the RSVP updates, success can be judged only from the status code.
     */
    @PUT
    suspend fun updateEventsAttendanceStatus(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: AttendanceStatusBody
    ): Response<Unit>

    @GET
    suspend fun getPermaLink(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<PermaLink>
}
