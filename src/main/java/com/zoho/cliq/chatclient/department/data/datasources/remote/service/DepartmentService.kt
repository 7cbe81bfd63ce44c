/*
 * Declares a Retrofit GET that takes the complete URL through @Url and sends the zuid in the
 * X-Internal-Cliq-Zuid header. It returns the raw Response so callers can read status and error
 * bodies.
 */
package com.zoho.cliq.chatclient.department.data.datasources.remote.service

import com.zoho.cliq.chatclient.department.data.datasources.remote.responses.DepartmentApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface DepartmentService {
    @GET
    suspend fun getDepartments(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<DepartmentApiResponse>
}
