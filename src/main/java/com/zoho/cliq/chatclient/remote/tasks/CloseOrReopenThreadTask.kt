/*
 * Closes or reopens a thread with a PUT to the thread's v2 endpoint. The request body is built by
 * HttpDataWraper from a single action entry chosen by isClose. Only a Success sets the response
 * code to OK; a Failure or an exception leaves the CliqResponse as constructed, with no status or
 * data filled in.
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

internal class CloseOrReopenThreadTask(val cliqUser: CliqUser, val threadChatId:String, val isClose:Boolean): CliqTask(cliqUser) {

    override fun execute(currentuser: CliqUser, iamToken: String?): CliqResponse {
        val response = CliqResponse()
        try {
            var url = URLConstants.getResolvedUrl(currentuser, "api/v2/threads")
            url = "$url/$threadChatId"
            val requestHeaders: MutableMap<String?, String?> = mutableMapOf()
            // A null token is replaced by an empty string before it is formatted into the header.
            requestHeaders.put("Authorization", ZCUtil.getOAuthTokenForHeader(iamToken ?: ""))
            requestHeaders.put("Content-Type", "application/json; charset=utf-8")
            requestHeaders.put("Accept", "application/json")
            val data = mutableMapOf<String?, String?>()
            data.put("action", if(isClose) "close" else "reopen")
            val postBody = HttpDataWraper.getValuesAsString(data)
            // The request uses the user passed to the constructor, while the URL was resolved for
            // the currentuser argument.
            val result = CliqHttpClient.makePutRequest(cliqUser , url, null, postBody, requestHeaders)
            when(result){
                is CliqHttResult.Success -> {
                    response.code = CliqResponse.Code.OK
                }
                is CliqHttResult.Failure -> {}
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return response
    }

}
