/*
 * Joins a chat through the versioned REST route, where the chat id sits in the URL path and the
 * SID is sent inside a JSON body; the response becomes an APIResult holding the raw body or a
 * Gson-parsed error.
 */
package com.zoho.cliq.chatclient.chats.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.ZCUtil
import okhttp3.ResponseBody
import org.json.JSONObject

suspend fun ChatTasksRemoteDataSource.joinWmsChatApiResult(cliqUser: CliqUser, chid: String): APIResult<ResponseBody, Any?> {
    // For chid abc the URL ends in /api/v2/chats/abc/join.
    val baseUrl = URLConstants.getAppNetworkUrl(cliqUser)+"/api/v2/chats/$chid/join"
    val zuid = cliqUser.zuid
    val sid= ZCUtil.getSID(cliqUser)
    // Serialised with toString, so joinWmsChat receives the body as a JSON string such as
    // {"sid":"..."}.
    val jsonObject = JSONObject()
    jsonObject.put("sid", sid)
    chatService.joinWmsChat(baseUrl,zuid,jsonObject.toString()).let { result ->
        if(result.isSuccessful){
            val apiResponse = APIResult.success<ResponseBody, Any?>(result.code(),result.body(),result.headers())
            return apiResponse
        }else{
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
