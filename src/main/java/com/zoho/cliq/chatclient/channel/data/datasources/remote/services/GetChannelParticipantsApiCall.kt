/*
 * Fetches channel participants from a URL built by the caller and wraps the typed Participants
 * body in an APIResult.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.Participants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

suspend fun getChannelParticipantsApiCall(
    url: String,
    cliqUser: CliqUser
): APIResult<Participants, Any> {
    // No path is built here. The full URL, including any query, comes from the caller.
    val response = RetrofitBuilder.channelService.getChannelParticipants(
        url,
        cliqUser.zuid
    )
    return if (response.isSuccessful) {
        APIResult.success(
            responseCode = response.code(),
            data = response.body()
        )
    } else {
        // Unlike the sibling calls, the error body is passed unparsed as a ResponseBody, and
        // neither branch forwards headers.
        APIResult.error(
            response.code(),
            response.errorBody(),
            null
        )
    }
}
