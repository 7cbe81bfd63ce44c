/*
 * Fetches one calendar event by its unique id from the V2 events endpoint and wraps the result in
 * an APIResult. invoke stores the raw Retrofit response in the shared Ref before it builds the
 * result, so the caller can read status and headers afterwards. Call invoke from a coroutine.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventByUniqueIdResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal class GetEventByUniqueIdCall(
  // Shared with the caller, which reads the raw response after the call
  private val response: Ref.ObjectRef<Response<EventByUniqueIdResponse>>,
  private val cliqUser: CliqUser,
  private val dataSource: CalendarEventRemoteDataSource,
  private val uniqueId: String,
) {

  suspend operator fun invoke(): APIResult<EventByUniqueIdResponse?, APIErrorResponse> {
    // Builds <base>/<eventsEndPointV2>/<uniqueId>/getbyuniqueid, so uniqueId "abc" gives a path
    // ending in /abc/getbyuniqueid. The id is appended without URL encoding.
    val url = StringBuilder(URLConstants.getAppNetworkUrl(cliqUser))
      .append("/")
      .append(dataSource.eventsEndPointV2)
      .append("/")
      .append(uniqueId)
      .append("/getbyuniqueid")
      .toString()
    // Stored before the branch so the caller sees the response on success and on error. If the
    // service call throws, the exception propagates and the Ref keeps its earlier value.
    response.element = dataSource.calendarEventsService.getEventByUniqueId(url, cliqUser.zuid)
    if (response.element.isSuccessful) {
      return APIResult.success(response.element.code(), response.element.body(), response.element.headers())
    } else {
      return APIResult.error(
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
