/*
 * Sends a delete request for one channel and maps the Retrofit response to an APIResult with code
 * and headers. On failure it carries the parsed error body.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

suspend fun deleteChannelApiCall(
    cliqUser: CliqUser,
    channelId: String
): APIResult<ResponseBody, Any> {
    // The %1$s placeholder in the path template marks where channelId goes, and zuid is sent as a
    // separate argument.
    val response = RetrofitBuilder.channelService.deleteChannel(
        URLConstants.getResolvedUrl(
            cliqUser,
            "api/v1/channels/%1\$s",
            channelId
        ),
        cliqUser.zuid
    )

    return if (response.isSuccessful) {
        // The body is passed on as-is and can be null even when the call succeeds.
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
