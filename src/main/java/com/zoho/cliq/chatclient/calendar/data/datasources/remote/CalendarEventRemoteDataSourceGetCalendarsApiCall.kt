/*
 * Fetches the user's calendar list and wraps the outcome in an APIResult. It follows the same
 * pattern as the settings call: the raw response goes into the caller's ObjectRef, a 2xx response
 * becomes a success with the body, and any other response becomes an error whose body is parsed as
 * generic JSON.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarsResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

suspend fun CalendarEventRemoteDataSource.getCalendarsApiCall(
    response: Ref.ObjectRef<Response<CalendarsResponse>>,
    cliqUser: CliqUser
): APIResult<CalendarsResponse?, Any> {
    val url =
        URLConstants.getAppNetworkUrl(cliqUser) + "/" + calendarsEndPoint + "?include_hidden_calendars=false"
    response.element = calendarEventsService.getCalendars(
        url, cliqUser.zuid
    )
    return if (response.element.isSuccessful) {
        APIResult.success(response.element.code(), response.element.body(), response.element.headers())
    } else{
        val errorText = response.element.errorBody()?.charStream()?.readText()
        APIResult.error(response.element.code(), RetrofitBuilder.gson.fromJson(errorText, Any::class.java), null, response.element.headers())
    }

}
