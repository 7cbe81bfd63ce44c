package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.RoomsResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

suspend fun CalendarEventRemoteDataSource.getRoomsApiCall(
    response: Ref.ObjectRef<Response<RoomsResponse>>,
    cliqUser: CliqUser,
    params: String
): APIResult<RoomsResponse, APIErrorResponse> {
    // params is appended right after the path with no separator, so it must carry its own leading
    // character and any encoding.
    val url =
        URLConstants.getAppNetworkUrl(cliqUser) + "/" + roomsV2 + params
    // The response is stored in the caller's ref before the success check, so the raw response
    // stays reachable on both paths.
    response.element = calendarEventsService.getRooms(
        url,
        cliqUser.zuid
    )
    if (response.element.isSuccessful) {
        return APIResult.success(response.element.code(), response.element.body(), response.element.headers())
    }
    val code = response.element.code()
    // The error body is parsed as JSON into the error type
    val error = RetrofitBuilder.gson.fromJson(
        response.element.errorBody()?.charStream()?.readText(),
        APIErrorResponse::class.java
    )
    return APIResult.error(code, error, null, response.element.headers())
}
