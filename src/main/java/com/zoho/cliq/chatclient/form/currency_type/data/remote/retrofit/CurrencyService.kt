/*
 * Declares a Retrofit call that fetches the currency list from a full URL given on each call,
 * sending the user's zuid as a request header.
 */
package com.zoho.cliq.chatclient.form.currency_type.data.remote.retrofit

import com.zoho.cliq.chatclient.form.currency_type.data.remote.retrofit.response.CurrencyRemoteResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface CurrencyService {
    @GET
    suspend fun getCurrencies(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<CurrencyRemoteResponse>
}
