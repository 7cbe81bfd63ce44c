/*
 * Changes the role of the given admins in a channel. admins and role are encoded as query
 * parameters, appended to the changeroles path and sent with the user's zuid. The HTTP outcome
 * becomes an APIResult whose error payload is the error body parsed as a generic object.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

class ChangeRoleApiCall(private val cliqUser: CliqUser,
                        private val ocId: String,
                        private val admins: String,
                        private val role: Int) {

    suspend operator fun invoke(): APIResult<ResponseBody, Any?> {

        // buildMap keeps insertion order, so admins is listed before role. role is sent as its
        // decimal text, e.g. 2 becomes "2".
        val queryParams: Map<String, String> = buildMap {
            put("admins", admins)
            put("role", role.toString())
        }
        val query: String = NetworkingUtil.getQueryString(queryParams)

        val channelService: ChannelService? =
            RetrofitBuilder.channelService
        val requestUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/channels/" + ocId +
            "/changeroles" + query
        val response = channelService?.changeRoles(
            requestUrl, cliqUser.zuid
        )
        // A null channelService reaches this line as a null response, and the !! throws here
        // rather than producing an error result.
        return if (response!!.isSuccessful) APIResult.success(response.code(), response.body(), response.headers()) else {
            APIResult.error(
                response.code(), RetrofitBuilder.gson.fromJson(
                    response.errorBody()?.charStream()?.readText(),
                    Any::class.java
                ), null, response.headers()
            )
        }
    }
}
