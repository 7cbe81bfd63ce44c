/*
 * Adds or removes followers of a thread by sending a list of user ids to that thread's followers
 * endpoint. The constructor stores the user, thread id, ids and mode. execute builds the URL and
 * headers, then either posts the body or sends a DELETE with the same body. Only a 204 reply sets
 * the response code to OK. Any other status, and any exception, returns the response with its
 * code, data and status left unset.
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
import com.zoho.wms.common.HttpDataWraper

class AddThreadFollowersTask(currentUser: CliqUser, threadChatId: String, zuids: List<String>, mode: String
) : CliqTask(currentUser) {
    var currentUser: CliqUser = currentUser
    var threadChatId: String = threadChatId
    val zuids: List<String> = zuids
    /**
     * Only the exact string "add" posts. Any other value, including a different casing, sends a
     * DELETE.
     */
    var mode: String = mode

    override fun execute(currentuser: CliqUser, iamToken: String?): CliqResponse {
        val response = CliqResponse()
        try {

            // The thread id is appended after the base path is resolved. For example, thread t1
            // yields the resolved api/v2/threads followed by /t1/followers.
            val url: String = URLConstants.getResolvedUrl(currentuser, "api/v2/threads"
            ) + "/" + threadChatId + "/followers"
            val headers: MutableMap<String, String> = HashMap()
            // A null token is replaced with an empty string before it is put into the header.
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken ?: "")
            headers["Content-Type"] = "application/json; charset=utf-8"
            headers["Accept"] = "application/json"
            val rawData: MutableMap<String, Any> =
                HashMap()
            rawData["user_ids"] = zuids
            val data = HttpDataWraper.getValuesAsString(rawData)
            var result: CliqHttResult
            // The request itself is sent as the task's own user, not the execute argument
            if (mode == "add") {
                result = CliqHttpClient.makePostRequest(
                    currentUser,
                    url,
                    payload = data,
                    headers = headers
                )
            } else {
                result = CliqHttpClient.makeDeleteRequest(
                    currentUser,
                    url,
                    headers = headers,
                    body = data
                )
            }

            // Only the status code is checked here. The reply body is never copied into the
            // response.
            if (result.responseCode == 204) {
                response.code = CliqResponse.Code.OK
            }
        } catch (e: Exception) {
            // Failures are only logged, so the caller sees a response that was never marked OK.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return response
    }
}
