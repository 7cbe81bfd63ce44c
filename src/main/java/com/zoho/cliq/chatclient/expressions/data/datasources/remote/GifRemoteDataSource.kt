/*
 * Fetches one page of GIFs from the chat server, optionally filtered by a search term, and wraps
 * the outcome in an APIResult. getGifs builds the query and URL first, then calls GifService on
 * the IO dispatcher. It turns a success, an HTTP error or a thrown exception into a result instead
 * of letting it escape.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.GifResponse
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.GifService
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class GifRemoteDataSource(
    private val gifService : GifService
) {
    private val gifEndPoint = "api/v2/gifs"
    suspend fun getGifs(
        cliqUser: CliqUser,
        pageNo : Int = 1,
        searchKey : String? = null
    ) : APIResult<GifResponse, Any> {
        // Declared outside the try so the catch block can still report the HTTP code. It stays
        // null, giving -1, when the service call throws before returning.
        var response: Response<GifResponse>? = null
        val queryParameters = hashMapOf<String, String>()
        // The page number is always sent, so a call with default arguments sends p_no=1.
        queryParameters["p_no"] = pageNo.toString()
        // A null or empty searchKey leaves the search parameter out entirely.
        if(!searchKey.isNullOrEmpty()){
            queryParameters["search"] = searchKey
        }
        val query = NetworkingUtil.getQueryString(map = queryParameters)
        // Built before the try, so an exception while building the URL reaches the caller rather
        // than becoming an error result.
        val url = "${URLConstants.getAppNetworkUrl(cliqUser)}/" + gifEndPoint + query
        return try {
            withContext(Dispatchers.IO) {
                response = gifService.getGifs(
                    url = url,
                    cliqUser.zuid
                )
                if (response!!.isSuccessful) {
                    APIResult.success(
                        responseCode = response!!.code(),
                        data = response!!.body(),
                        headers = response!!.headers())
                }
                else
                    APIResult.error(
                        responseCode = response!!.code(),
                        error = RetrofitBuilder.gson.fromJson(response!!.errorBody()?.charStream()?.readText(), Any::class.java),
                        headers = response!!.headers())
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // Catching Throwable also covers an error body that Gson cannot parse. In that case
            // response is already set, so the real HTTP code is kept.
            APIResult.error(responseCode = response?.code() ?: -1, failureCause = e)
        }
    }
}
