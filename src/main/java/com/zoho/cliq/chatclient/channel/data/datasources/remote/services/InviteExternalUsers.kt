/*
 * Invites external users to a channel by posting a multipart form to its invite endpoint under the
 * app network URL, with the user's zuid. The reply is wrapped as in the other calls: the parsed
 * InvitedUsersResponse on success, or the Gson-parsed error body otherwise.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.InvitedUsersResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.MultipartBody

suspend fun inviteExternalUsersToChannel(
    cliqUser: CliqUser,
    ocId: String,
    emailIds: List<String>
): APIResult<InvitedUsersResponse, Any> {

    // The path here starts with a slash and is joined to getAppNetworkUrl, while the other calls
    // pass getResolvedUrl a path without one.
    val urlSuffix = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/channels/$ocId/invite"

    val body = okhttp3.MultipartBody.Builder().run {
        setType(MultipartBody.FORM)
        // All emails go in one ulist field, comma-joined, e.g. [a@x, b@y] gives a@x,b@y; an empty
        // list sends an empty field.
        addFormDataPart("ulist", emailIds.joinToString(","))
        build()
    }

    val response = RetrofitBuilder.channelService.inviteUsersToChannel(urlSuffix, cliqUser.zuid, body)

    return if (response.isSuccessful) {
        APIResult.success(responseCode = response.code(), data = response.body(), headers = response.headers())
    } else {
        APIResult.error(responseCode = response.code(), error = RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Any::class.java), headers = response.headers())
    }
}
