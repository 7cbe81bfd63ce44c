/*
 * A Retrofit interface whose one PUT call takes its full URL at call time, sends the zuid as a
 * header and returns the raw Response.
 */
package com.zoho.cliq.chatclient.actionsrepository

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

interface ActionsService {


    @PUT
    suspend fun updateAutoFollow(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String?,
        @Body body: UpdateAutoFollowBody
    ): Response<AutoFollowResponse>
}
