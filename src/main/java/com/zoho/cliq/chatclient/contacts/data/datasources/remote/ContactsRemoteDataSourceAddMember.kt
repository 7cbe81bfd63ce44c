/*
 * Sends the request that adds members to a channel and turns the HTTP outcome into an APIResult.
 * The channel id and user list go into the query string of addmember.api under the account's app
 * network URL, and the request is sent through the service with the account's zuid. A successful
 * status keeps the raw body and headers. Any other status keeps the code, the headers and the
 * error body parsed as a generic value.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.services.ContactsService
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

internal suspend fun addMemberApiCall(
    service: ContactsService,
    cliqUser: CliqUser,
    chid: String,
    uList: String
): APIResult<ResponseBody, Any> {
    val params = mutableMapOf(
        "chid" to chid,
        "ulist" to uList
    )
    val query = NetworkingUtil.getQueryString(params)
    val url = "${URLConstants.getAppNetworkUrl(cliqUser)}/addmember.api$query"

    val response = service.addMember(url, cliqUser.zuid)
    return if (response.isSuccessful) {
        APIResult.success(
            responseCode = response.code(),
            data = response.body(),
            headers = response.headers()
        )
    } else {
        APIResult.error(
            responseCode = response.code(),
            error = if (Any::class.java == String::class.java) {
                response.errorBody()?.charStream()?.readText()
            } else RetrofitBuilder.gson.fromJson(
                response.errorBody()?.charStream()?.readText(),
                Any::class.java
            ),
            headers = response.headers()
        )
    }
}
