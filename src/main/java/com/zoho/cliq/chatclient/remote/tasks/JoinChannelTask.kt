/*
 * Joins a channel for the current user by POSTing to api/v1/channels/{ocId}/join and returns the
 * outcome as a CliqResponse. execute first rejects a null or empty ocId by throwing inside its own
 * try block, so that case skips the request and ends as GENERAL_ERROR with status 0. Otherwise the
 * ID goes into both the path and an id query parameter, and the request has no body. The status
 * and body are then mapped to a result code in the same way as the other tasks.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil

/**
 * # JoinChannelTask
 *
 * Joins the channel with the given ID for the current user.
 * @param cliqUser The [CliqUser] object holds the current user
 */
class JoinChannelTask(cliqUser: CliqUser?, private val ocId: String?) :
    CliqTask(cliqUser) {

    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {

        var response: String? = null
        var httpStatus: Int = 0
        val cliqResponse = CliqResponse()

        try {
            // Throwing here, rather than returning, reuses the catch and the shared result mapping
            // below; after this check ocId is smart-cast to a non-empty String.
            if (ocId.isNullOrEmpty()) {
                throw Exception("Channel ID null/Empty. API call skipped.")
            }

            val reqUrl =
                URLConstants.getResolvedUrl(cliqUser, "api/v1/channels/%1\$s/join", ocId)
            // The same ocId is also sent as the id query parameter, alongside the path segment.
            val queryParam = mapOf("id" to ocId)
            val header = mapOf(
                "Authorization" to ZCUtil.getOAuthTokenForHeader(
                    iamToken
                ), "Content-Type" to "application/json; charset=utf-8", "Accept" to "application/json"
            )
           // The body argument is null, so only the query parameters and headers are sent; the
           // options that are not passed keep their default values.
           val cliqHttpResult= CliqHttpClient.makePostRequest(
                cliqUser,
                reqUrl,
                queryParam,
                null,
                header
            )
            httpStatus = cliqHttpResult.responseCode
            when (cliqHttpResult) {
                is CliqHttResult.Success -> {
                    response = cliqHttpResult.response
                }
                is CliqHttResult.Failure -> {
                    response = cliqHttpResult.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser, httpStatus, response)
                }
                else -> {
                    response = null
                }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        cliqResponse.httpStatus = httpStatus
        if (response != null) {
            cliqResponse.data = response
            // Only 200 counts as success here; any other status with a body, such as 403, yields
            // NETWORK_ERROR with the server's error text as data.
            if (httpStatus == 200) {
                cliqResponse.code = CliqResponse.Code.OK
            } else {
                cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
            }
        } else {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }
}
