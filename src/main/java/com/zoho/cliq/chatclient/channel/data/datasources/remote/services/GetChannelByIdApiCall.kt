/*
 * Fetches a single channel by id and maps the Retrofit response to an APIResult holding the raw
 * body, or the Gson-parsed error body on failure.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

suspend fun getChannelByIdApiCall(
    cliqUser: CliqUser,
    channelId: String
): APIResult<ResponseBody, Any> {
    // The service method is getChannels, but the resolved path names one channelId.
    val response = RetrofitBuilder.channelService.getChannels(
        URLConstants.getResolvedUrl(
            cliqUser,
            "api/v1/channels/%1\$s",
            channelId
        ),
        cliqUser.zuid
    )

    return if (response.isSuccessful) {
        // On success the raw ResponseBody is handed back unparsed for the caller to read.
        APIResult.success(
            responseCode = response.code(),
            data = response.body(),
            headers = response.headers()
        )
    } else {
        // Error body is parsed as JSON
        APIResult.error(
            response.code(),
            RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Any::class.java),
            null,
            response.headers()
        )
    }
}
