/*
 * Sends an approve-contact request that carries a user id and a status, and wraps the HTTP outcome
 * in an APIResult. Both values go into the query string of approvecontact.api under the account's
 * app network URL, and the service's approveInvite call sends it with the account's zuid. A
 * successful status returns the raw body and headers. A failed one returns the code, the headers
 * and the error body decoded by Gson as a generic value.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.services.ContactsService
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

internal suspend fun approveContactApiCall(
    service: ContactsService,
    cliqUser: CliqUser,
    userId: String,
    status: String
): APIResult<ResponseBody, Any> {
    val params = mutableMapOf(
        "userid" to userId,
        "status" to status
    )
    val query = NetworkingUtil.getQueryString(params)
    val url = "${URLConstants.getAppNetworkUrl(cliqUser)}/approvecontact.api$query"

    val response = service.approveInvite(url, cliqUser.zuid)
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
