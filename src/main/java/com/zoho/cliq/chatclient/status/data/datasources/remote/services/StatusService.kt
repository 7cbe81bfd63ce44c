/*
 * Retrofit contract for status calls. Each suspend method takes the full request URL through @Url
 * and sends the user's zuid in the X-Internal-Cliq-Zuid header. Delete and clear-all send a
 * bodyless POST, and status comes back as a raw ResponseBody for callers to parse. Returning
 * Response lets callers inspect non-2xx codes themselves.
 */
package com.zoho.cliq.chatclient.status.data.datasources.remote.services

import com.zoho.cliq.chatclient.utils.ProfilePolicyResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface StatusService {

    @POST
    suspend fun deleteStatus(@Url url: String,@Header("X-Internal-Cliq-Zuid") zuid:String):Response<ResponseBody>

    @POST
    suspend fun clearAllCustomStatus(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    @GET
    suspend fun getUserProfilePolicy(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String): Response<ProfilePolicyResponse>

    @GET
    suspend fun getStatus(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String): Response<ResponseBody>

}
