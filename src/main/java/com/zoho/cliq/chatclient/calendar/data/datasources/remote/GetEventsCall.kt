/*
 * Lists calendar events within a start/end time window from the V2 events endpoint. The raw
 * Retrofit response is placed in the caller's Ref, and the outcome is returned as an APIResult
 * whose error side is untyped.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventsResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal class GetEventsCall(
  // Shared with the caller, which reads the raw response after the call
  private val response: Ref.ObjectRef<Response<CalendarEventsResponse>>,
  private val cliqUser: CliqUser,
  private val dataSource: CalendarEventRemoteDataSource,
  private val startTime:Long,
  private val endTime:Long
) {

  suspend operator fun invoke(): APIResult<CalendarEventsResponse?, Any?> {
    // Produces <base>/<eventsEndPointV2>?start_time=<start>&end_time=<end>. For example, 1000 and
    // 2000 give ?start_time=1000&end_time=2000. The numbers are written in their plain decimal
    // form.
    val url = StringBuilder(URLConstants.getAppNetworkUrl(cliqUser))
      .append("/")
      .append(dataSource.eventsEndPointV2)
      .append("?start_time=")
      .append(startTime)
      .append("&end_time=")
      .append(endTime)
      .toString()

    // The holder is filled before the branch, so callers see error responses too. If the call
    // throws, it keeps its previous value.
    response.element = dataSource.calendarEventsService.getEvents(url, cliqUser.zuid)
    return if (response.element.isSuccessful) {
      APIResult.success(response.element.code(), response.element.body(), response.element.headers())
    } else {
      APIResult.error(
        response.element.code(),
        if (Any::class.java == String::class.java) {
          response.element.errorBody()?.charStream()?.readText()
        } else {
          RetrofitBuilder.gson.fromJson(response.element.errorBody()?.charStream()?.readText(),
            Any::class.java)
        },
        null,
        response.element.headers()
      )
    }
  }
}
