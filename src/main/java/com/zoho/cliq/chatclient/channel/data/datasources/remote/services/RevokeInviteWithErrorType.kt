/*
 * Revokes pending channel invitations by posting to the channel's deletemember path through
 * ChannelService.revokeChannelInvite. The response becomes an APIResult whose error payload type
 * the caller chooses.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.services

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

import kotlin.io.readText

import okhttp3.ResponseBody

/**
 * uList is passed through as one string, so any formatting of several user ids is the caller's
 * job.
 */
internal suspend inline fun <reified E : Any> revokeInviteWithErrorType(cliqUser: CliqUser,channelId: String,uList:String): APIResult<ResponseBody, E> {
    val queryParams = NetworkingUtil.getQueryString(mutableMapOf<String, String>().apply {
        // The users to revoke travel only in the ulist query parameter. The POST carries no body.
        put("ulist", uList)
    })
    // Named arguments bind the resolved URL and the header value to the matching Retrofit
    // parameters.
    val response = RetrofitBuilder.channelService.revokeChannelInvite(url= URLConstants.getResolvedUrl(
        cliqUser,"api/v1/channels/%1\$s/deletemember",channelId) + queryParams, zuid = cliqUser.zuid)
    return if(response.isSuccessful){
        APIResult.success(response.code(),response.body(),response.headers())
    } else{
        // String error types get the raw body text, others are parsed from JSON
        val errorText = response.errorBody()?.charStream()?.readText()
        // The same split as in the leave helper applies. String error types keep the text
        // verbatim, and any other type is parsed as JSON from it.
        val errorBody: E? = if (E::class.java == String::class.java) {
            errorText as E?
        } else {
            RetrofitBuilder.gson.fromJson(errorText, E::class.java)
        }
        APIResult.error(response.code(), errorBody, null, response.headers())
    }
}
