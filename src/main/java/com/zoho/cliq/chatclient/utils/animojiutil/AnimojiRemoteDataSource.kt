/*
 * Builds a Retrofit call that downloads one animoji file from the path "baseUrl/quality/fileName".
 * The service getter asks RetrofitBuilder.retrofitMoshi to create the service again on every
 * access.
 */
package com.zoho.cliq.chatclient.utils.animojiutil

import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody
import retrofit2.Call

object AnimojiRemoteDataSource {

  private val service: AnimojiDownloadService get() = RetrofitBuilder.retrofitMoshi.create(AnimojiDownloadService::class.java)

  fun download(baseUrl : String,  quality : String, fileName : String): Call<ResponseBody> {
    return service.download("$baseUrl/$quality/$fileName")
 }



}
