/*
 * Loads conference media themes and returns them as an APIResult. One GET goes to the themes
 * endpoint with a fixed query, and the response is stored in the caller's holder. Its success flag
 * then decides whether the body and headers are wrapped as a success or the error body is parsed
 * as APIErrorResponse.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.MediaThemeResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal suspend fun getMediaThemesApiCall(
        response : Ref.ObjectRef<Response<MediaThemeResponse>>,
        cliqUser: CliqUser,
        source: CalendarEventRemoteDataSource,
): APIResult<MediaThemeResponse?, APIErrorResponse> {
    // The type filter is fixed here, so this function only ever requests conference themes.
    val url =
        URLConstants.getAppNetworkUrl(cliqUser) + "/" + source.mediaThemes + "?type=conference"
    response.element = source.calendarEventsService.getMediaThemes(url, cliqUser.zuid)

    if (response.element.isSuccessful) {
        return APIResult.success(
            response.element.code(),
            response.element.body(),
            response.element.headers()
        )
    } else {
        // Headers are kept on failure as well, so a caller can still inspect them when the status
        // is not 2xx.
        return APIResult.error(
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
