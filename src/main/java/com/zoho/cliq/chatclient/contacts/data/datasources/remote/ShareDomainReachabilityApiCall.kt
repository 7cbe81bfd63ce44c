/*
 * Posts an IpReachabilityTester to the mediaIpsShare path of the user's app network URL through
 * contactsService. It maps the Retrofit response to an APIResult, keeping the status code and
 * headers on both the success and the error branch.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.domain.entities.IpReachabilityTester
import com.zoho.cliq.chatclient.expressions.ErrorResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

suspend fun ContactsRemoteDataSource.shareDomainReachabilityApiCall(
    cliqUser: CliqUser,
    ipReachabilityTester: IpReachabilityTester
): APIResult<ResponseBody, ErrorResponse> {
    val response = contactsService.shareDomainReachability(
        baseUrl = URLConstants.getAppNetworkUrl(cliqUser) + "/" + mediaIpsShare,
        zuid = cliqUser.zuid,
        ipReachabilityTester = ipReachabilityTester
    )

    return if (response.isSuccessful) {
        APIResult.success(
            response.code(),
            response.body(),
            headers = response.headers()
        )
    } else {
        // The error body is read once as text. If there is no error body, Gson gets null and
        // returns null, so the error value can be null too.
        APIResult.error(
            response.code(),
            RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), ErrorResponse::class.java),
            null,
            response.headers()
        )
    }
}
