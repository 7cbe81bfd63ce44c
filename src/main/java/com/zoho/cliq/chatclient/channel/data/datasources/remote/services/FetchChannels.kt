/*
 * Builds and sends the channel-list request. Each optional filter that is present and usable
 * becomes an entry in a parameter map. The map is turned into a query string and appended to the
 * resolved channels URL, then sent through the shared Retrofit channel service with the user's
 * zuid. Success returns the raw body, and failure returns the error body parsed by the shared Gson
 * as a generic value.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.datasources.remote.entities.ChannelFetchMode
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import java.net.URLEncoder
import okhttp3.ResponseBody

suspend fun getChannels(
    cliqUser: CliqUser,
    chatIds: List<String>? = null,
    searchKey: String? = null,
    limit: Int? = null,
    mode: ChannelFetchMode? = null,
    fromTime: Long? = null,
    toTime: Long? = null,
): APIResult<ResponseBody, Any> {

    val params = mutableMapOf<String, String>()

    // An empty list adds nothing, so no blank chid is sent; ids are comma-joined, e.g. [a, b]
    // gives a,b.
    chatIds?.let {
        if (it.isNotEmpty()) {
            params["chid"] = it.joinToString(separator = ",")
        }
    }

    searchKey?.let {
        if (it.isNotEmpty()) {
            // Only the search text is URL-encoded here, e.g. a space becomes +.
            params["search"] = URLEncoder.encode(it, "UTF-8")
        }
    }

    limit?.let { params["limit"] = it.toString() }

    mode?.let { params["mode"] = it.value }

    // Zero or negative times are dropped, so 0 means no bound.
    fromTime?.let { if (it > 0) params["fromtime"] = it.toString() }

    toTime?.let { if (it > 0) params["totime"] = it.toString() }

    val paramString = NetworkingUtil.getQueryString(params)

    val urlSuffix = URLConstants.getResolvedUrl(cliqUser, "api/v1/channels") + paramString
    val response = RetrofitBuilder.channelService.getChannels(url = urlSuffix, zuid = cliqUser.zuid)

    return if (response.isSuccessful) {
        APIResult.success(responseCode = response.code(), data = response.body(), headers = response.headers())
    } else {
        APIResult.error(responseCode = response.code(), error = RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Any::class.java), headers = response.headers())
    }
}
