/*
 * Sends a request through the channel service to add the bot named by botId to the channel ocId,
 * and wraps the HTTP outcome in an APIResult. The URL joins the user's app network base with the
 * v2 channel bots path. The bot id travels as a BotDetails body together with the user's zuid.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.datasources.remote.entities.BotDetails
import com.zoho.cliq.chatclient.expressions.ErrorResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

class AddBotToChannelApiCall(private val cliqUser: CliqUser,
                             private val ocId: String,
                             private val botId: String) {

    /**
     * RetrofitBuilder.channelService must be set before this is called: if it is null, response is
     * null and the !! below throws a NullPointerException instead of returning an error result.
     */
    suspend operator fun invoke(): APIResult<ResponseBody, ErrorResponse?> {
        val channelService: ChannelService? =
            RetrofitBuilder.channelService
        val requestUrl =
            URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/channels/" + ocId + "/bots"
        val response = channelService?.addBotToChannel(
            requestUrl, cliqUser.zuid, BotDetails(botId)
        )
        return if (response!!.isSuccessful) APIResult.success(
            response.code(),
            response.body(),
            response.headers()
        ) else {
            // The error body is parsed from JSON into the error type
            APIResult.error(
                response.code(),
                RetrofitBuilder.gson.fromJson(
                    response.errorBody()?.charStream()?.readText(),
                    ErrorResponse::class.java
                ), null, response.headers()
            )
        }
    }
}
