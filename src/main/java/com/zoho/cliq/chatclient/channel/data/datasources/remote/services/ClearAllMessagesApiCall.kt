/*
 * Asks the server to clear all messages of one channel and turns the Retrofit response into an
 * APIResult, keeping the status code and headers on both branches.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

suspend fun clearAllMessagesApiCall(
    cliqUser: CliqUser,
    channelId: String
): APIResult<ResponseBody, Any> {
    // channelId is passed with the template, whose %1$s placeholder marks its place in the path.
    val response = RetrofitBuilder.channelService.clearAllMessages(
        URLConstants.getResolvedUrl(
            cliqUser,
            "api/v1/channels/%1\$s/clearmessages",
            channelId
        ),
        cliqUser.zuid
    )

    // If there is no error body, Gson receives null and returns null. An error body that is not
    // JSON makes Gson throw out of this function.
    return if (response.isSuccessful) {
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
