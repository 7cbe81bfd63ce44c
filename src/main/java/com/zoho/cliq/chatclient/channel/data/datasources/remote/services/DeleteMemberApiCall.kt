/*
 * Removes the members given in uList from channel ocId. It builds a ulist query string, appends it
 * to an endpoint rooted at the app network URL, and maps the Retrofit response to an APIResult.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

suspend fun deleteMemberApiCall(
    cliqUser: CliqUser,
    ocId: String,
    uList: String
): APIResult<ResponseBody, Any> {
    // The map holds one entry, ulist, with uList put in unchanged.
    val endPoint = NetworkingUtil.getQueryString(
        buildMap {
            put("ulist", uList)
        }
    )

    // Unlike the other channel calls, this URL is joined by hand. ocId goes straight into the
    // path, and endPoint follows deletemember with no separator added here.
    val response = RetrofitBuilder.channelService.deleteMember(
        "${URLConstants.getAppNetworkUrl(cliqUser)}/api/v1/channels/${ocId}/deletemember$endPoint",
        cliqUser.zuid
    )
    return if (response.isSuccessful) {
        APIResult.success(
            responseCode = response.code(),
            data = response.body(),
            headers = response.headers()
        )
    } else {
        // Error body is parsed as JSON
        APIResult.error(
            response.code(),
            RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Any::class.java),
            null,
            response.headers()
        )
    }
}
