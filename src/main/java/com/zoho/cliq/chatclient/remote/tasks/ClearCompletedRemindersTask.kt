/*
 * Clears completed reminders of one category by sending a DELETE to the reminders clearcompleted
 * endpoint and converting the result into a CliqResponse. The category is turned into a string
 * with HttpDataWraper and passed as the final argument of makeDeleteRequest, while the other
 * optional arguments stay null. Failures pass their status and body to CliqSdk.checkAndLogOut, and
 * exceptions are logged and swallowed, which leaves a status of 0 and no data.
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
import com.zoho.wms.common.HttpDataWraper
import java.net.HttpURLConnection

class ClearCompletedRemindersTask(cliqUser: CliqUser?, private val category:String?): CliqTask(cliqUser) {
    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var responseData: String? = null
        var responseCode: Int = 0
        try {
            // A null or empty category throws into the catch below, so no request is made and the
            // response ends as GENERAL_ERROR with httpStatus 0.
            if(category.isNullOrEmpty()){
                throw Exception("category is empty. API call skipped.")
            }
            val url: String = URLConstants.getResolvedUrl(cliqUser, "api/v2/reminders/clearcompleted")
            val requestHeaders: Map<String?, String?> = mutableMapOf<String?, String?>().apply {
                this["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
                this["Content-Type"] = "application/json; charset=utf-8"
                this["Accept"] = "application/json"
            }
            val parameters = HashMap<String,String?>().apply {
                this.put("category", category)
            }
            val paramsString = HttpDataWraper.getString(parameters)
            when (val result = CliqHttpClient.makeDeleteRequest(cliqUser, url, null, requestHeaders, null, null, null, paramsString)) {
                is CliqHttResult.Failure -> {
                    // The body is stored before the logout check, so a throw in that check still
                    // leaves the error body and status in place.
                    responseData = result.errorResponse
                    responseCode = result.responseCode
                    CliqSdk.checkAndLogOut(cliqUser, responseCode, result.errorResponse)
                }
                is CliqHttResult.Success -> {
                    responseData = result.response
                    responseCode = result.responseCode
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        response.httpStatus = responseCode
        when {
            responseData != null -> {
                response.data = responseData
                when (responseCode) {
                    HttpURLConnection.HTTP_OK-> {
                        response.code = CliqResponse.Code.OK
                    }
                    // By HTTP rules a 204 carries no content, so this success usually arrives with
                    // an empty body; it still counts as OK as long as that body string is
                    // non-null.
                    HttpURLConnection.HTTP_NO_CONTENT-> {
                        response.code = CliqResponse.Code.OK
                    }
                    else -> {
                        // Any other status that comes with a body, such as 400, becomes
                        // NETWORK_ERROR and keeps the body as data.
                        response.code = CliqResponse.Code.NETWORK_ERROR
                    }
                }
            }
            else -> {
                response.data = null
                response.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return response
    }
}
