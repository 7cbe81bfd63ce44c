/*
 * Asks the server to follow or unfollow one thread for the user. It posts an empty JSON object to
 * that thread's endpoint and copies the HTTP status, an outcome code and the body into a
 * CliqResponse.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil

class FollowUnfollowThreadTask(var currentUser: CliqUser, var threadChatId:String, var follow:Boolean) : CliqTask(currentUser) {
    override fun execute(currentuser: CliqUser, iamToken: String?): CliqResponse {
        val cliqResponse = CliqResponse()
        try {
            var urlString = StringBuilder()
            urlString.append(URLConstants.getResolvedUrl(currentuser, "api/v2/threads"))
            urlString.append("/" + threadChatId)
            // The flag picks the last path segment, so thread id T1 with follow false ends in
            // threads/T1/unfollow.
            if (follow)
                urlString.append("/follow")
            else
                urlString.append("/unfollow")

            val json = "{}"
            var result = CliqHttpClient.makePostRequest(this.currentUser, urlString.toString(), null, json, buildMap {
                // A null iamToken makes the !! throw before any request. The catch below logs it,
                // and the response goes back with no code or status set here.
                put("Authorization", ZCUtil.getOAuthTokenForHeader(iamToken!!))
            })

            cliqResponse.httpStatus = result.responseCode
            if (result is CliqHttResult.Success) {
                cliqResponse.code = CliqResponse.Code.OK
                cliqResponse.data = result.response
                return cliqResponse
            } else if (result is CliqHttResult.Failure) {
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
                cliqResponse.data = result.errorResponse
                return cliqResponse
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return cliqResponse
    }
}
