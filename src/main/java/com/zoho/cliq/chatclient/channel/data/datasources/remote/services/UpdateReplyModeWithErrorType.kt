/*
 * Changes a channel's reply mode by sending a multipart PUT through ChannelService.updateReplyode.
 * The result is an APIResult whose error side is always an APIErrorResponse.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse

import kotlin.io.readText

import okhttp3.MultipartBody

internal suspend inline fun updateReplyModeWithErrorType(
    cliqUser: CliqUser,
    channelId: String,
    requestBody: MultipartBody
): APIResult<Unit, APIErrorResponse> {
    val response =
        RetrofitBuilder.channelService
            .updateReplyode(
                URLConstants.getResolvedUrl(cliqUser, "api/v1/channels") + "/" + channelId,
                zuid = cliqUser.zuid,
                body = requestBody
            )
    return if (response.isSuccessful) {
        // The success value is the Unit body, so callers act only on the status code and headers.
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        // The error stream can be read only once, so it is turned into text a single time before
        // parsing.
        val errorText = response.errorBody()?.charStream()?.readText()
        // Gson parses the text into APIErrorResponse. A null error body yields a null payload.
        APIResult.error(
            response.code(),
            RetrofitBuilder.gson.fromJson(errorText, APIErrorResponse::class.java),
            null,
            response.headers()
        )
    }
}
