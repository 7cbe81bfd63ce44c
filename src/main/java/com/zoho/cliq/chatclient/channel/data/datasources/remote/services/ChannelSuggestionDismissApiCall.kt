/*
 * Marks a suggested channel as ignored, or reverses that, depending on isIgnore. Both branches
 * start from the same resolved api/v1/channels base plus the channel id and call the matching
 * channel service method with the user's zuid. Success carries the response body, and failure
 * parses the error body into the remote-work Error type.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.Error

class ChannelSuggestionDismissApiCall(private val isIgnore: Boolean,
                                      private val cliqUser: CliqUser,
                                      private val ocId: String) {

    suspend operator fun invoke(): APIResult<Any, Error?> {

        // With ocId "C1", true gives a path ending /channels/C1/ignore and false gives
        // /channels/C1/undoignore. This URL and the service method chosen below rely on the same
        // flag, so they must stay paired.
        val requestUrl: String = if (isIgnore) {
            URLConstants.getResolvedUrl(
                cliqUser,
                "api/v1/channels"
            ) + "/" + ocId + "/ignore"
        } else URLConstants.getResolvedUrl(
            cliqUser,
            "api/v1/channels"
        ) + "/" + ocId + "/undoignore"

        val response = if (isIgnore) {
            val channelService: ChannelService? =
                RetrofitBuilder.channelService
            channelService?.dismissChannelSuggestion(
                requestUrl,
                cliqUser.zuid
            )
        } else {
            val channelService: ChannelService? =
                RetrofitBuilder.channelService
            channelService?.undoDismissChannelSuggestion(
                requestUrl,
                cliqUser.zuid
            )
        }

        return if (response!!.isSuccessful) APIResult.success(
            response.code(),
            response.body(),
            response.headers()
        ) else {
            APIResult.error(
                response.code(),
                RetrofitBuilder.gson.fromJson(
                    response.errorBody()?.charStream()?.readText(),
                    Error::class.java
                ), null, response.headers()
            )
        }
    }
}
