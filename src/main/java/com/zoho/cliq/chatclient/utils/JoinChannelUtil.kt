/*
 * Joins a channel with one authenticated POST and folds the outcome into a CliqResponse. execute
 * overrides CliqTask's hook and receives the user and an IAM token. ocId fills the URL path, while
 * chatId, the session ID and an attach flag go in the JSON body. Every failure, including a
 * missing ID, is caught inside execute and ends in the status mapping at the bottom instead of
 * escaping as an exception.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.wms.common.HttpDataWraper

class JoinChannelUtil(cliqUser:CliqUser, private val chatId: String?, private val ocId: String?) :
    CliqTask(cliqUser) {
    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        var response = CliqResponse()
        var data: String? = null
        var responseCode : Int = 0

        try {
            // Both IDs are required; throwing jumps to the catch, so data stays null and
            // responseCode stays 0, which yields GENERAL_ERROR with httpStatus 0.
            if(chatId.isNullOrEmpty() || ocId.isNullOrEmpty())
            {
                throw  Exception("Channel ID null/Empty. API call skipped.")
            }
            var cliqHttResult:CliqHttResult?= null
            val url = URLConstants.getResolvedUrl(
                    cliqUser,
                    "api/v1/channels/%1\$s/join",ocId
            )

            val header: MutableMap<String, String> = HashMap()
            header.put("Authorization", ZCUtil.getOAuthTokenForHeader(iamToken))
            header.put("Content-Type", "application/json; charset=utf-8")
            header.put("Accept", "application/json")

            val table = HashMap<String ,Any?>()
            table.put("chid",chatId)
            table.put("sid", ZCUtil.getSID(cliqUser))
            table.put("attach",true)

            cliqHttResult = CliqHttpClient.makePostRequest(cliqUser,
                    url,
                    null,
                    HttpDataWraper.getString(table),
                    header)
            responseCode = cliqHttResult.responseCode

            when(cliqHttResult){
                is CliqHttResult.Success ->{
                    data = cliqHttResult.response
                }
                is CliqHttResult.Failure ->{
                    // A failure body is still kept as data, so the caller receives it as
                    // NETWORK_ERROR unless the code happens to be 200.
                    data = cliqHttResult.errorResponse
                    CliqSdk.checkAndLogOut(cliqUser ,responseCode ,data)
                }
                else ->{
                    data = null
                }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        response.httpStatus = responseCode
        if (data != null) {
            response.data = data
            // Only an exact 200 counts as OK; for example, a Success carrying 201 with a body is
            // reported as NETWORK_ERROR.
            if(responseCode == 200){
                response.code = CliqResponse.Code.OK
            }else{
                response.code = CliqResponse.Code.NETWORK_ERROR
            }

        } else {
            response.data = null
            response.code = CliqResponse.Code.GENERAL_ERROR
        }
        return response
    }

}
