/*
 * Fetches the user's org groups in one call to the resolved orggroups URL with the mine flag and
 * the user's zuid. It returns the raw body on success, or on failure the error body text parsed by
 * the shared Gson as a generic value.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody

suspend fun getOrgGroups(cliqUser: CliqUser): APIResult<ResponseBody, Any> {

    // The "mine=true" flag is sent as a "?" query parameter.
    val response = RetrofitBuilder.channelService.getOrgGroups(URLConstants.getResolvedUrl(cliqUser, "api/v1/orggroups") + "?mine=true", cliqUser.zuid)

    return if (response.isSuccessful) {
        APIResult.success(responseCode = response.code(), data = response.body(), headers = response.headers())
    } else {
        APIResult.error(responseCode = response.code(), error = RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Any::class.java), headers = response.headers())
    }
}
