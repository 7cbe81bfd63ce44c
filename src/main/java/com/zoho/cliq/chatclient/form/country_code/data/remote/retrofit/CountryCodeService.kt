/*
 * Declares one suspending Retrofit GET whose whole address comes from the caller via @Url and that
 * sends the zuid as a header; the Response wrapper leaves status checks to the caller.
 */
package com.zoho.cliq.chatclient.form.country_code.data.remote.retrofit

import com.zoho.cliq.chatclient.form.country_code.data.remote.retrofit.response.CountyCodeResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface CountryCodeService {
    @GET
    suspend fun getCountryCodes(
        @Url  baseUrl:String,
        @Header("X-Internal-Cliq-Zuid") zuid:String
    ): Response<CountyCodeResponse>
}
