/*
 * Retrofit interface that posts to a full dynamic URL and sends the zuid as a header.
 */
package com.zoho.cliq.chatclient.feedback

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

internal interface FeedbackService {
    @POST
    suspend fun postFeedback(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<Any>

}
