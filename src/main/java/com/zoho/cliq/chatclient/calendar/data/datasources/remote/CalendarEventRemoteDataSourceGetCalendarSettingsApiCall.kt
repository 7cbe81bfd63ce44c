/*
 * Fetches the user's calendar settings over HTTP and wraps the outcome in an APIResult. The
 * Retrofit response is stored in the caller's ObjectRef before anything is returned, so the caller
 * can still inspect the raw response afterwards. A success carries the parsed body, and a failure
 * carries the error body parsed as generic JSON.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarSettingsResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

suspend fun CalendarEventRemoteDataSource.getCalendarSettingsApiCall(
    response: Ref.ObjectRef<Response<CalendarSettingsResponse>>,
    cliqUser: CliqUser
): APIResult<CalendarSettingsResponse?, Any> {
    val url =
        URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/calendars/settings"
    response.element = calendarEventsService.getCalendarSettings(
        url, cliqUser.zuid
    )
    // isSuccessful holds only for codes 200 to 299; a 404, for example, takes the error branch and
    // is reported with code 404.
    return if (response.element.isSuccessful) {
        APIResult.success(response.element.code(), response.element.body(), response.element.headers())
    } else{
        val errorText = response.element.errorBody()?.charStream()?.readText()
        // Parsing into Any yields Gson's generic tree, such as a map for a JSON object, so no
        // error model is needed; headers are kept while the third argument is passed as null.
        APIResult.error(response.element.code(), RetrofitBuilder.gson.fromJson(errorText, Any::class.java), null, response.element.headers())
    }

}
