/*
 * Fetches a message's delete information with a GET to the chat message endpoint, asking for the
 * delete_information field, and turns the outcome into a CliqResponse. The status and body are
 * also passed to CliqSdk.checkAndLogOut. Exceptions in the request stage are only logged, so the
 * response is then built from whatever status and body were captured. A Throwable escaping that
 * stage is rethrown after the same mapping.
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

class ViewDeletedReasonTask(cliqUser: CliqUser?,private val chatId: String?,private val msgUID: String?) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
         val response = CliqResponse();
        var tempResponse: String? = null;
        var httpStatus = 0;
        try {

            var result: CliqHttResult? = null;

            try {


                // Missing ids throw into the inner catch, which only logs. tempResponse stays
                // null, so the call returns GENERAL_ERROR with httpStatus 0.
                if (chatId.isNullOrEmpty()) throw Exception("Chat ID null. API call skipped.");
                if (msgUID.isNullOrEmpty()) throw Exception("msgUID null. API call skipped.");

                // chatId and msgUID fill the %1$s and %2$s placeholders in that order.
                val finalUrl = URLConstants.getResolvedUrl(cliqUser, "api/v2/chats/%1\$s/messages/%2\$s", chatId,msgUID);


                val urlParams: MutableMap<String, String> = mutableMapOf();
                urlParams["fields"] = "delete_information"


                val headers: MutableMap<String, String> = mutableMapOf();
                headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken);
                headers["Content-Type"] = "application/json; charset=utf-8";
                headers["Accept"] = "application/json"

                result = CliqHttpClient.makeGetRequest(cliqUser, finalUrl, urlParams, headers);
                val status = result?.responseCode;
                httpStatus = status ?: 0;
                tempResponse = when (result) {
                    is CliqHttResult.Success -> result.response
                    is CliqHttResult.Failure -> result.errorResponse
                    else -> null
                }
                try{
                      // Failures here are logged and swallowed, so they never change the response.
                      CliqSdk.checkAndLogOut(cliqUser, httpStatus,tempResponse )
                }catch (e: Exception){
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }

            } catch (e: Exception) {

                // Unlike UrlDynamicActionTask, there is no early return here, and execution falls
                // through to the mapping below.
                Log.e("ZohoCliq", Log.getStackTraceString(e));

            }

            response.httpStatus = httpStatus;

            if (tempResponse != null) {
                response.data = tempResponse;
                // Only 200 counts as OK here. A 204, or an error status with a body, gives
                // NETWORK_ERROR with the body kept in data.
                response.code = if (httpStatus == 200) CliqResponse.Code.OK else CliqResponse.Code.NETWORK_ERROR;


            } else {
                response.data = null;
                response.code = CliqResponse.Code.GENERAL_ERROR;

            }

            return response;
        } catch (e: Throwable) {
            // Ensure response is properly populated even if a Throwable occurs
            response.httpStatus = httpStatus;
            // Repeats the normal mapping so the response reflects the captured status and body
            // before the Throwable propagates.
            if (tempResponse != null) {
                response.data = tempResponse;
                response.code = if (httpStatus == 200) CliqResponse.Code.OK else CliqResponse.Code.NETWORK_ERROR;
            } else {
                response.data = null;
                response.code = CliqResponse.Code.GENERAL_ERROR;
            }
            // Rethrow the Throwable after setting the response
            throw e;
        }
    }

}
