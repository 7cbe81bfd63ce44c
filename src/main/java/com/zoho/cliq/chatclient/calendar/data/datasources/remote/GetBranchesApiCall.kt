/*
 * Fetches the user's branches from the version-2 branches path on the app network base URL,
 * passing the user's zuid. It returns an APIResult holding either a BranchesResponse or a parsed
 * APIErrorResponse, with the status code and headers in both cases.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.BranchesResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse

suspend fun CalendarEventRemoteDataSource.getBranchesApiCall(cliqUser: CliqUser): APIResult<BranchesResponse?, APIErrorResponse> {

    val branchesEndPoint = "${URLConstants.getAppNetworkUrl(cliqUser)}/${branchesV2}"

    val response = calendarEventsService.getBranches(
        branchesEndPoint, cliqUser.zuid
    )

    // A successful status can still come with a null body, which is why the success type is
    // nullable.
    if (response.isSuccessful) {
        return APIResult.success(response.code(), response.body(), response.headers())
    }

    return APIResult.error(
        response.code(),
        if (APIErrorResponse::class.java == String::class.java) response.errorBody()
            ?.charStream()
            ?.readText() as APIErrorResponse
        else
            RetrofitBuilder.gson.fromJson(
                response.errorBody()?.charStream()?.readText(),
                APIErrorResponse::class.java
            ),
        null,
        response.headers()
    )
}
