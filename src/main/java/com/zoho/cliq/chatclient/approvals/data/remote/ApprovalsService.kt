/*
 * Declares the Retrofit endpoints for approval actions. Every call takes the full request URL
 * through @Url and sends the caller's zuid in the X-Internal-Cliq-Zuid header. The history call
 * returns the raw, unparsed body, while the action calls decode their reply into SuccessResponse
 * and send a string map as the request body where they take one.
 */
package com.zoho.cliq.chatclient.approvals.data.remote

import com.zoho.cliq.chatclient.approvals.data.modle.SuccessResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface ApprovalsService {

    @GET
    suspend fun approvalsHistory(@Url baseUrl: String, @Header( "X-Internal-Cliq-Zuid") zuid: String) : Response<ResponseBody>
    @POST
    suspend fun approveRequest(@Url  baseUrl: String, @Header( "X-Internal-Cliq-Zuid") zuid: String, @Body comment : Map<String, String>): Response<SuccessResponse>

    @POST
    suspend fun declineRequest(@Url  baseUrl: String, @Header( "X-Internal-Cliq-Zuid") zuid: String,@Body comment : Map<String, String>): Response<SuccessResponse>

    @POST
    suspend fun delegateRequest(@Url  baseUrl: String, @Header( "X-Internal-Cliq-Zuid") zuid: String,@Body delegateId : Map<String, String>): Response<SuccessResponse>

    @POST
    suspend fun reRequestRequest(@Url  baseUrl: String, @Header( "X-Internal-Cliq-Zuid") zuid: String,@Body comment : Map<String, String>): Response<SuccessResponse>

    /**
     * Unlike the other POST calls, revoke sends no request body, only the URL and the header.
     */
    @POST
    suspend fun revokeRequest(@Url  baseUrl: String, @Header( "X-Internal-Cliq-Zuid") zuid: String): Response<SuccessResponse>
}
