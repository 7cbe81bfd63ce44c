package com.zoho.cliq.chatclient.remote.widget

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface WidgetService {

    /**Get widget layout and data through url*/
    @POST
    suspend fun getWidgetLayout(@Url url : String,
                                @Header("Authorization") authToken : String): Response<Any>

    /**Get widget layout and data through searchKey*/
    @POST
    suspend fun getWidgetLayoutBySearchKey(@Url url : String,
                                   @Body body : Map<String, @JvmSuppressWildcards Any?>,
                                   @Header("Authorization") authToken: String): Response<Any>
}
