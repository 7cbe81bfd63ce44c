/*
 * Builds the conversation-summary request URL for a chat and sends it through the shared Retrofit
 * summary service, returning the raw response.
 */
package com.zoho.cliq.chatclient.conversationSummary.dataSource.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.conversationSummary.service.ConversationSummaryEndPoints
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import retrofit2.Response
import java.io.UnsupportedEncodingException

class ConversationSummaryRemoteDataSource{

    @Throws(UnsupportedEncodingException::class)
    suspend fun fetchSummary(cliqUser: CliqUser,chatID : String, days : Int, senderID : Array<String>): Response<Any> {
        // The relative path from getSummary is appended to the user's network base URL, and the
        // user's zuid travels as a request header.
        return RetrofitBuilder.conversationSummaryService.fetchConversationSummary(URLConstants.getAppNetworkUrl(cliqUser) + ConversationSummaryEndPoints.getSummary(chatID,days,senderID), cliqUser.zuid)
    }
}
