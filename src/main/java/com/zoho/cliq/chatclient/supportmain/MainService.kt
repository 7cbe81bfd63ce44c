/*
 * Declares the suspend HTTP calls that Retrofit turns into requests. Every method takes its
 * endpoint through @Url, so callers build each address themselves and Retrofit resolves it against
 * the client's base URL. Most calls send the caller's zuid in one fixed header, while makeGetCall
 * and makePostCallFormEncoded take arbitrary headers instead. Every result is wrapped in Response,
 * so a non-2xx status comes back as a value the caller must check rather than as an exception.
 * ResponseBody results stay raw, and typed results are parsed by the configured converter.
 */
package com.zoho.cliq.chatclient.supportmain

import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses.MobilePreferences
import com.zoho.cliq.chatclient.supportmain.response.FormViewResponse
import com.zoho.cliq.chatclient.supportmain.response.GetTabResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.QueryName
import retrofit2.http.Url

interface MainService {
    @GET
    suspend fun getMobilePreferences(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<List<MobilePreferences>>

    @PUT
    suspend fun updateNotification(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body params: Map<String, String>
    ): Response<ResponseBody>

    /**
     * The RequestBody is sent exactly as built, bypassing the converter, and Unit discards any
     * reply body.
     */
    @PUT
    suspend fun updateAutoResponse(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body params: RequestBody
    ): Response<Unit>

    @GET
    suspend fun getAutoResponse(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST
    suspend fun updateMobileSettings(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @FieldMap mobileSettigs: Map<String,String>
    ): Response<Unit>

    @GET
    suspend fun getNavigationTabs(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<GetTabResponse>

    @GET
    suspend fun getUnreadSummary(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    @POST
    suspend fun introspect(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    /**
     * queryParams is added as a query name without a value and is marked as already encoded, so
     * the caller must escape it first; no zuid header is added here.
     */
    @GET
    suspend fun makeGetCall(
        @Url url:String,
        @QueryName(encoded = true) queryParams:String,
        @HeaderMap headers:Map<String,String>
    ):Response<ResponseBody>

    @FormUrlEncoded
    @POST
    suspend fun makePostCallFormEncoded(
        @Url url:String,
        @FieldMap fields:Map<String,String>,
        @HeaderMap headers:Map<String,String>
    ):Response<ResponseBody>


    /**
     * Carries no body parameters; the URL and header alone describe the request.
     */
    @POST
    suspend fun getFormViewDetails(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<FormViewResponse>

    @POST
    suspend fun getFormViewDetailsWithParams(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body params:FormViewParams
    ): Response<FormViewResponse>
}
