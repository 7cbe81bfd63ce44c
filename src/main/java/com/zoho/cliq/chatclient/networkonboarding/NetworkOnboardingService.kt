/*
 * Declares the Retrofit GET calls for onboarding: join details, departments and designations. Each
 * call takes its full URL at runtime through @Url and sends the user's zuid in the
 * X-Internal-Cliq-Zuid header. It returns the raw Response, so callers can inspect the status and
 * the error body.
 */
package com.zoho.cliq.chatclient.networkonboarding

import com.zoho.cliq.chatclient.department.data.datasources.remote.responses.DepartmentApiResponse
import com.zoho.cliq.chatclient.networkonboarding.responses.DesignationApiResponse
import com.zoho.cliq.chatclient.networkonboarding.responses.JoinDetailsResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface NetworkOnboardingService {

    /**
     * The URL is supplied whole by the caller, so no base-relative path is declared.
     */
    @GET
    suspend fun getJoinDetails(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<JoinDetailsResponse>

    @GET
    suspend fun getDepartmentDetails(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<DepartmentApiResponse>

    @GET
    suspend fun getDesignationDetails(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<DesignationApiResponse>
}
