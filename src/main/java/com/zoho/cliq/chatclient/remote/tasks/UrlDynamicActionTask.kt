/*
 * Fetches the actions available for an unfurled link. It sends a GET to the oembed actions
 * endpoint with the link URL-encoded in the url parameter and an optional chat_id, then folds the
 * HTTP outcome into a CliqResponse. Exceptions in the request stage return a GENERAL_ERROR
 * response, and any Throwable escaping that stage fills the response and is rethrown.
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
import java.net.URLEncoder

class UrlDynamicActionTask(cliqUser: CliqUser?, private val unfurledUrl: String?, val chatId: String?= null) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse();
        var tempResponse: String? = null;
        var httpStatus = 0;
        try {

            var result: CliqHttResult? = null;

            try {

                // A null or empty link throws into the inner catch, so no request is made and the
                // result is GENERAL_ERROR with httpStatus 0.
                if (unfurledUrl.isNullOrEmpty()) throw Exception("FormsValues is empty. API call skipped.");

                val finalUrl = URLConstants.getResolvedUrl(cliqUser, "api/v2/oembed/actions");

                val urlParams: MutableMap<String, String> = mutableMapOf();


                if (unfurledUrl.length > 0 ) {
                    // Form-encodes the link in UTF-8, so a space becomes '+' and '/' becomes %2F.
                    val encodedUrl = URLEncoder.encode(unfurledUrl, "UTF-8");
                    urlParams["url"] = encodedUrl;

                }
                if(!chatId.isNullOrEmpty()){
                    urlParams["chat_id"] = chatId
                }


                val headers: MutableMap<String, String> = mutableMapOf();
                headers["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken);
                headers["Accept"] = "*/*"
                headers["X-Consents-Version"] = "1"
                headers["X-XHR-exception"] = "true"

                result = CliqHttpClient.makeGetRequest(cliqUser, finalUrl, urlParams, headers, null, null, null, 30000, 30000, false);
                val status = result?.responseCode;
                // A null result leaves httpStatus at 0.
                httpStatus = status ?: 0;
                tempResponse = when (result) {
                    is CliqHttResult.Success -> result.response
                    is CliqHttResult.Failure -> result.errorResponse
                    else -> null
                }

            } catch (e: Exception) {

                Log.e("ZohoCliq", Log.getStackTraceString(e));
                response.httpStatus = httpStatus;
                response.data = null;
                response.code = CliqResponse.Code.GENERAL_ERROR;
                return response;
            }

            response.httpStatus = httpStatus;

            if (tempResponse != null) {
                response.data = tempResponse;
                // Both 200 and 204 count as OK. Any other status, such as 404 with an error body,
                // keeps the body in data but reports NETWORK_ERROR.
                response.code = if (httpStatus == 200||httpStatus == 204) CliqResponse.Code.OK else CliqResponse.Code.NETWORK_ERROR;
                return response;

            } else {
                // Reached when no body was captured, for example when the result was neither
                // Success nor Failure.
                response.data = null;
                response.code = CliqResponse.Code.GENERAL_ERROR;
                return response;
            }
        }catch (e : Throwable ){
            response.httpStatus = httpStatus;
            response.data = null;
            response.code = CliqResponse.Code.GENERAL_ERROR;
            throw e;
        }

    }

}
