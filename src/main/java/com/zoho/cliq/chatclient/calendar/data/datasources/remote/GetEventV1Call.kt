/*
 * Loads a single calendar event through the V1 events endpoint, passing the calendar id, calendar
 * uid and recurrence id along with the user's zuid. invoke writes the raw Retrofit response into
 * the caller's Ref first and then maps it to a success or error APIResult. This means status and
 * headers stay available to the caller whatever the outcome.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventV2
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal class GetEventV1Call(
  // Shared with the caller, which reads the raw response after the call
  private val response: Ref.ObjectRef<Response<CalendarEventV2>>,
  private val cliqUser: CliqUser,
  private val dataSource: CalendarEventRemoteDataSource,
  private val eventId: String,
  private val calendarId:String,
  private val calendarUId:String,
  private val recurrenceId:String
) {

  suspend operator fun invoke(): APIResult<CalendarEventV2?, APIErrorResponse> {
    // Produces <base>/<eventsEndPointV1>/<eventId>/ with a trailing slash. For eventId "42" the
    // path ends in /42/. The other identifiers are passed to getEvent separately rather than
    // placed in this string.
    val url = StringBuilder(URLConstants.getAppNetworkUrl(cliqUser))
      .append("/")
      .append(dataSource.eventsEndPointV1)
      .append("/")
      .append(eventId)
      .append("/")
      .toString()

    // The holder is assigned before success is checked, so error responses also reach the caller.
    // An exception from the service leaves the holder unchanged.
    response.element = dataSource.calendarEventsService.getEvent(url, cliqUser.zuid,calendarId,calendarUId,recurrenceId)
    return if (response.element.isSuccessful) {
      APIResult.success(response.element.code(), response.element.body(), response.element.headers())
    } else {
      APIResult.error(
        response.element.code(),
        if (APIErrorResponse::class.java == String::class.java) {
          response.element.errorBody()?.charStream()?.readText() as APIErrorResponse?
        } else {
          RetrofitBuilder.gson.fromJson(response.element.errorBody()?.charStream()?.readText(),
            APIErrorResponse::class.java)
        },
        null,
        response.element.headers()
      )
    }
  }
}
