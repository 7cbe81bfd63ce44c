/*
 * Declares Retrofit calls for emoji preferences: a form-encoded POST that sends each map entry as
 * a form field, and a GET for frequently used emojis. Both take a full @Url and the zuid header.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote.services

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.FrequentSmileys
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface SmileyService {
    @FormUrlEncoded
    @POST
    suspend fun updateEmojiSkinTOne(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String, @FieldMap data: Map<String, String>): Response<Any>
    @GET
    suspend fun getFrequentlyUsedEmojis(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String): Response<FrequentSmileys>


}
