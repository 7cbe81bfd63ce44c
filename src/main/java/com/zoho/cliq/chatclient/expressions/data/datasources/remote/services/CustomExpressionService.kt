/*
 * Declares Retrofit endpoints that fetch and add custom emojis and stickers. Every call takes a
 * full URL through @Url, so the caller builds the whole address, and sends the given zuid in the
 * X-Internal-Cliq-Zuid header.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote.services

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.SmileyData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface CustomExpressionService {
    @GET
    suspend fun getCustomEmojis(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String): Response<SmileyData>
    @GET
    suspend fun getStickers(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String): Response<SmileyData>

    /**
     * The add calls return the single added Smiley rather than a SmileyData list.
     */
    @POST
    suspend fun addEmojiToCollections(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String): Response<Smiley>

    @POST
    suspend fun addStickerToCollections(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String): Response<Smiley>

}
