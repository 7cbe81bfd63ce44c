/*
 * Leaves a channel through ChannelService.leaveChannel and wraps the outcome in an APIResult.
 * Because the function is reified, the caller picks the error payload type.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

import kotlin.io.readText

import okhttp3.ResponseBody

/**
 * E must be reified because the error branch compares and deserializes by E's runtime class, which
 * is why the function is inline.
 */
internal suspend inline fun <reified E : Any> leaveChannelWithErrorType(cliqUser: CliqUser, channelId: String, chatId: String): APIResult<ResponseBody, E> {
    // The chat id goes in the query as chid, separate from the channel id in the path.
    val queryParams = NetworkingUtil.getQueryString(mutableMapOf<String, String>().apply {
        put("chid",chatId)
    })
    // channelId replaces %1$s in the path template, and the query string is appended after
    // resolving.
    val response = RetrofitBuilder.channelService.leaveChannel(URLConstants.getResolvedUrl(
        cliqUser,"api/v1/channels/%1\$s/leave",channelId) + queryParams, cliqUser.zuid)
    return if(response.isSuccessful){
        APIResult.success(response.code(),response.body(),response.headers())
    } else{
        // String error types get the raw body text, others are parsed from JSON
        val errorText = response.errorBody()?.charStream()?.readText()
        // With E = String, the raw error text is returned unchanged. With E = APIErrorResponse,
        // Gson parses it. A missing error body gives null text and a null payload.
        val errorBody: E? = if (E::class.java == String::class.java) {
            errorText as E?
        } else {
            RetrofitBuilder.gson.fromJson(errorText, E::class.java)
        }
        APIResult.error(response.code(), errorBody, null, response.headers())
    }
}
