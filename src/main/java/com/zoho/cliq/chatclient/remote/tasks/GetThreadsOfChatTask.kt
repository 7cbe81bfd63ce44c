/*
 * Lists the threads under a parent chat in a given state, paging with either a next token or a
 * sync token, and returns the raw reply in a CliqResponse. Unlike the other tasks here, it sets
 * the response fields inside the when branches rather than in a finally block. It also returns
 * early on failure and does not call the logout check.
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

class GetThreadsOfChatTask(
    var cliqUser: CliqUser, var parentChatId: String, var mode: String,
    var syncToken: String?, var nextToken: String?
) : CliqTask(cliqUser) {

    /**
     * The request uses the currentuser argument, not the cliqUser property. A null iamToken makes
     * the !! below throw; that is caught and logged, and none of the response fields get set here.
     */
    override fun execute(currentuser: CliqUser, iamToken: String?): CliqResponse {
        val cliqResponse = CliqResponse()
        try {
            val url = URLConstants.getResolvedUrl(currentuser,"api/v2/threads")
            val params = mutableMapOf<String,String>()
            params["parent_chat_id"] = parentChatId
            params["state"] = mode
            // nextToken wins when both tokens are present, so at most one paging parameter is
            // sent. With neither token, the request carries just parent_chat_id and state.
            if(!nextToken.isNullOrEmpty()){
                params["next_token"] = nextToken!!
            }else if(!syncToken.isNullOrEmpty()){
                params["sync_token"] = syncToken!!
            }
            val httpResult = CliqHttpClient.makeGetRequest(cliqUser=currentuser,url=url, params = params, headers = mutableMapOf(
                Pair("Authorization",
                    ZCUtil.getOAuthTokenForHeader(iamToken!!))
            ))

            val code = httpResult.responseCode
            var res:String?

            when (httpResult) {
                is CliqHttResult.Success -> {
                    res = httpResult.response
                    cliqResponse.httpStatus = code
                    cliqResponse.data = res
                    // A success with any status other than 200 still records the body and
                    // httpStatus, but this method leaves code unset.
                    if(code==200) {
                        cliqResponse.code = CliqResponse.Code.OK
                    }
                }
                is CliqHttResult.Failure -> {
                    res = httpResult.errorResponse
                    cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
                    cliqResponse.httpStatus = code
                    cliqResponse.data = res
                    return cliqResponse
                }
                else -> {
                    // nothing to do
                }
            }
        }catch (e:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return cliqResponse
    }
}
