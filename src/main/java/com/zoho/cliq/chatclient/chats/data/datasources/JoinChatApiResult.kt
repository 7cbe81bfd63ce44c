/*
 * Joins one chat for a user through the join chat endpoint and wraps the HTTP response in an
 * APIResult: the raw body on success, or a Gson-parsed error body otherwise.
 */
package com.zoho.cliq.chatclient.chats.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.ZCUtil
import okhttp3.ResponseBody

suspend fun ChatTasksRemoteDataSource.joinChatApiResult(cliqUser: CliqUser, chid: String): APIResult<ResponseBody, Any?> {
    // Only the path is fixed here; the chat id, user id and SID go to joinChat as separate
    // arguments.
    val baseUrl = URLConstants.getAppNetworkUrl(cliqUser)+"/joinchat.api"
    val zuid = cliqUser.zuid
    val sid= ZCUtil.getSID(cliqUser)

    chatService.joinChat(baseUrl,zuid,chid,sid).let { result ->
        if(result.isSuccessful){
            val apiResponse = APIResult.success<ResponseBody, Any?>(result.code(),result.body(),result.headers())
            return apiResponse
        }else{
            // The error payload is read fully as text, then handed to Gson.
            val apiResponse = APIResult.error<ResponseBody, Any?>(result.code(),result.errorBody()?.charStream()?.readText().let {
                when (Any::class.java) {
                    String::class.java -> it
                    else -> RetrofitBuilder.gson.fromJson(it, Any::class.java)
                }

            },null,result.headers())
            return apiResponse
        }
    }

}
