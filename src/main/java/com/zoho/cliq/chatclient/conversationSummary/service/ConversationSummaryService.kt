/*
 * Declares the Retrofit GET call whose full URL is supplied on each call and whose zuid is sent as
 * a header.
 */
package com.zoho.cliq.chatclient.conversationSummary.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface ConversationSummaryService {


    @GET
    suspend fun fetchConversationSummary(
        @Url url: String?,
        @Header("X-Internal-Cliq-Zuid") zuid: String?
    ): Response<Any>
}
