/*
 * Wraps three chatlet HTTP calls, each aimed at the user's app network URL with the user's zuid
 * and run through NetworkingUtil.makeApiCallWithErrorType so that errors are typed as
 * APIErrorResponse. The tools fetch unwraps its result, while both execute calls return the full
 * APIResult to the caller.
 */
package com.zoho.cliq.chatclient.chatlets.data.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chatlets.data.modle.ChatletsToolsApi
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse

class ChatletsRemoteDataSource {
    suspend fun getChatletsTools(cliqUser:CliqUser, chatletId: String): ChatletsToolsApi? {
        val resp = NetworkingUtil.makeApiCallWithErrorType<ChatletsToolsApi, APIErrorResponse> {
            RetrofitBuilder.chatletsService.getChatletsTools(
                URLConstants.getAppNetworkUrl(cliqUser)+"/v2/chatlets/tools",
                cliqUser.zuid,
                chatletId
            )
        }
        // Only the data part of the result is returned, so the typed error from the call does not
        // reach the caller.
        return resp.data
    }

    /**
     * The action id goes in the path, and the body carries only chat_id.
     */
    suspend fun executeChatletAction(cliqUser: CliqUser, chatletActionId:String,chatId:String): APIResult<Any, APIErrorResponse> {
        return NetworkingUtil.makeApiCallWithErrorType<Any, APIErrorResponse> {
            RetrofitBuilder.chatletsService.executeChatletAction(
                URLConstants.getAppNetworkUrl(cliqUser)+"/v2/chatletactions/$chatletActionId/execute",
                cliqUser.zuid,
                mapOf("chat_id" to chatId)
            )
        }
    }

    /**
     * Uses the same service method as executeChatletAction but hits the contextualactions path and
     * adds message_id and data to the body.
     */
    suspend fun executeChatletContextualAction(cliqUser: CliqUser, contextualActionId: String, chatId: String, messageId:String, data:String): APIResult<Any, APIErrorResponse> {
        return NetworkingUtil.makeApiCallWithErrorType<Any, APIErrorResponse> {
            RetrofitBuilder.chatletsService.executeChatletAction(
                URLConstants.getAppNetworkUrl(cliqUser)+"/v2/contextualactions/$contextualActionId/execute",
                cliqUser.zuid,
                mapOf("chat_id" to chatId, "message_id" to messageId,"data" to data)
            )
        }
    }
}
