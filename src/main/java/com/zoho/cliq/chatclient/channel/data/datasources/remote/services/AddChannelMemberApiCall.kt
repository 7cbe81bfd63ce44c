/*
 * Invites members to a channel through the channel service. It returns success with the raw body,
 * or an error whose payload is the error body parsed as a generic JSON value.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

class AddChannelMemberApiCall(private val cliqUser: CliqUser,
                              private val channelId: String,
                              private val queryParams: String) {

    suspend operator fun invoke(): APIResult<ResponseBody, Any?> {
        val channelService: ChannelService? =
            RetrofitBuilder.channelService
        // queryParams is appended verbatim after the resolved invite path, so it must already
        // contain any separator and encoding the server expects.
        val requestUrl = URLConstants.getResolvedUrl(
            cliqUser,
            "api/v1/channels/%1\$s/invite",
            channelId
        ) + queryParams

        val response = channelService?.addChannelMember(requestUrl, cliqUser.zuid)
        return if (response!!.isSuccessful) APIResult.success(
            response.code(),
            response.body(),
            response.headers()
        ) else {
            // When the error body is missing or empty, Gson yields null, so the error payload may
            // be null.
            APIResult.error(
                response.code(),
                RetrofitBuilder.gson.fromJson(
                    response.errorBody()?.charStream()?.readText(),
                    Any::class.java
                ), null, response.headers()
            )
        }
    }
}
