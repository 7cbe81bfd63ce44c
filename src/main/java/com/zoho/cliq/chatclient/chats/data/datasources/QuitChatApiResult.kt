/*
 * Leaves a chat by calling the quit chat endpoint with every parameter in the query string, and
 * converts the HTTP response into an APIResult whose success value is the body as a String.
 */
package com.zoho.cliq.chatclient.chats.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.util.HashMap

suspend fun ChatTasksRemoteDataSource.quitChatApiResult(chatId: String, cliqUser: CliqUser): APIResult<String, Any?> {
    val uri = HashMap<String, String>()
    uri["chid"] = chatId
    val sid = ZCUtil.getSID(cliqUser)
    // The SID is added only when present and non-empty, so for chat id c1 without a SID the map
    // holds just chid=c1 and close=true.
    if (!sid.isNullOrEmpty()) {
        uri["sid"] = sid
    }
    uri["close"] = "true"
    // The query string built from the map is appended straight after the endpoint path.
    val baseUrl = URLConstants.getAppNetworkUrl(cliqUser)+"/quitchat.api"+ NetworkingUtil.getQueryString(uri)
    val zuid = cliqUser.zuid

    chatService.quitChat(baseUrl,zuid).let { result ->
        if(result.isSuccessful){
            val apiResponse = APIResult.success<String, Any?>(result.code(),result.body(),result.headers())
            return apiResponse
        }else{
            val apiResponse = APIResult.error<String, Any?>(result.code(),result.errorBody()?.charStream()?.readText().let {
                when (Any::class.java) {
                    String::class.java -> it
                    else -> RetrofitBuilder.gson.fromJson(it, Any::class.java)
                }

            },null,result.headers())
            return apiResponse
        }
    }

}
