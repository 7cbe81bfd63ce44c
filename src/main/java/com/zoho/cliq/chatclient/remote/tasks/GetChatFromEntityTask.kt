/*
 * Fetches chatlet data for one entity id with an authenticated GET to the resolved v2/chatlets
 * endpoint, then folds the outcome into a CliqResponse. The constructor stores the user and id.
 * execute builds the query and headers and calls CliqHttpClient. Its finally block then maps the
 * status and body to a response code. Any exception, including a null token, leaves the body null,
 * so the result is GENERAL_ERROR with status 0.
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

class GetChatFromEntityTask(cliqUser: CliqUser, chatLetId: String) :
    CliqTask(cliqUser) {

    /**
     * Both are copied from the constructor arguments in init. The request is sent for this stored
     * user, while the URL is resolved for the currentuser passed to execute.
     */
    var cliqUser: CliqUser
    var chatLetId: String

    init {
        this.cliqUser = cliqUser
        this.chatLetId = chatLetId
    }


    override fun execute(currentuser: CliqUser, iamToken: String?): CliqResponse {
        val cliqResponse = CliqResponse()
        var response: String? = null
        var responseCode = 0
        try {

            var URL = URLConstants.getResolvedUrl(currentuser, "v2/chatlets")


            val queryParameters: MutableMap<String, String> = java.util.HashMap()
            queryParameters["entity_ids"] = chatLetId

            val headers = java.util.HashMap<String, String>()
            // The non-null assertion throws when iamToken is null. The catch below logs the error
            // and the task returns GENERAL_ERROR without making a network call.
            headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken!!)
            headers["Content-Type"] = "application/json; charset=utf-8"

            val result = CliqHttpClient.makeGetRequest(
                cliqUser,
                URL,
                queryParameters,
                headers,
                null,
                null,
                null,
                30000
            )

            responseCode = result.responseCode
            // Both Failure and Success carry a body, so a 404 that has an error body still sets
            // response. The else branch covers any other result type.
            response = when (result) {
                is CliqHttResult.Failure -> result.errorResponse
                is CliqHttResult.Success -> result.response
                else -> null
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            // Because this runs in finally, the status is recorded even after an exception. It
            // stays 0 when the request never returned.
            cliqResponse.httpStatus = responseCode
            if (response != null) {
                cliqResponse.data = response

                // Only exactly 200 counts as OK. For example, a 201 or a 404 with a body yields
                // NETWORK_ERROR, while data still holds that body.
                if (responseCode == 200) {
                    cliqResponse.code = CliqResponse.Code.OK
                } else {
                    cliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                cliqResponse.data = null
                cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return cliqResponse
    }


}
