/*
 * Declares the suspending Retrofit calls for chatlets: a GET that fetches the tools for an entity
 * and a POST that runs an action. Both return the raw Response, so callers check the status and
 * body themselves.
 */
package com.zoho.cliq.chatclient.chatlets.data.remote

import com.zoho.cliq.chatclient.chatlets.data.modle.ChatletsToolsApi
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ChatletsService {

    @GET
    suspend fun getChatletsTools(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("entity_id") entityId: String,
    ): Response<ChatletsToolsApi>

    @POST
    suspend fun executeChatletAction(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: Map<String, String>
    ): Response<Any>

}
