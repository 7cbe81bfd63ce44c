/*
 * Retrieves rooms for a user as an APIResult. The URL joins the network base, the versioned rooms
 * endpoint and the caller's params, and the Retrofit response is stored in the caller's holder. A
 * 2xx status yields code, body and headers, while any other status yields the error body decoded
 * into APIErrorResponse.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.RoomsResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal suspend fun getRoomsApiCall(
        response : Ref.ObjectRef<Response<RoomsResponse>>,
        cliqUser: CliqUser,
        source: CalendarEventRemoteDataSource,
        params: String
): APIResult<RoomsResponse?, APIErrorResponse> {
    // params follows roomsV2 directly, so any query string or extra path must start with its own
    // separator.
    val url =
        URLConstants.getAppNetworkUrl(cliqUser) + "/" + source.roomsV2 + params
    response.element = source.calendarEventsService.getRooms(url, cliqUser.zuid)

    return if (response.element.isSuccessful) {
        APIResult.success(
            response.element.code(),
            response.element.body(),
            response.element.headers()
        )
    } else {
        // The whole error body is read as text before parsing; if no error body exists, the chain
        // stops at null and nothing is read.
        APIResult.error(
            response.element.code(),
            RetrofitBuilder.gson.fromJson(
                response.element.errorBody()?.charStream()?.readText(),
                APIErrorResponse::class.java
            ),
            null,
            response.element.headers()
        )
    }
}
