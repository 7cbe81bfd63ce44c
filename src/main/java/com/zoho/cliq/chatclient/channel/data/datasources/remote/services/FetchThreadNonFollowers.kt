/*
 * Fetches thread non-followers from a caller-supplied URL, used as given, with the user's zuid,
 * returning the parsed ThreadNonFollowers body on success.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.ThreadNonFollowers
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

suspend fun getThreadNonFollowers(url:String,cliqUser: CliqUser): APIResult<ThreadNonFollowers, Any> {

    val response = RetrofitBuilder.channelService.getThreadNonFollowers(url,cliqUser.zuid)

    // Unlike the other calls here, neither result carries the response headers.
    return if (response.isSuccessful) {
        APIResult.success(responseCode = response.code(), data = response.body())
    } else {
        // The raw error body is passed on unparsed
        APIResult.error(responseCode = response.code(), error = response.errorBody())
    }
}
