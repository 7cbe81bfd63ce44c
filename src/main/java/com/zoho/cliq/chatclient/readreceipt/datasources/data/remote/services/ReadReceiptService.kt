/*
 * Retrofit GET endpoint: the caller passes the full request URL and a zuid header, and gets back
 * the raw JSON response.
 */
package com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.services

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

internal interface ReadReceiptService {

    @GET
    suspend fun getMessageReadReceipts(
        @Url url:String,
        @Header("X-Internal-Cliq-Zuid") zuid:String,
    ):Response<JsonObject>

}
