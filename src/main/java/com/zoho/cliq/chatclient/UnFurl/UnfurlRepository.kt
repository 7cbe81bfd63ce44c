/*
 * Fetches a link preview on the IO dispatcher and wraps the outcome in an APIResult: a successful
 * response carries the body and headers, an HTTP error carries the parsed error body, and any
 * thrown exception is logged and returned as a failure.
 */
package com.zoho.cliq.chatclient.UnFurl

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

class UnfurlRepository {
    suspend fun fetchUnFurlData(cliqUser: CliqUser,link:String): APIResult<UnFurlRemoteResponse, Error> {

        // Kept outside the call so the error path can report the HTTP code if a response arrived
        var response: Response<UnFurlRemoteResponse>?=null
        try {
            // withContext rethrows exceptions from the block, so network and parsing failures
            // reach the catch below.
            return withContext(Dispatchers.IO){
                val unFurlResponse = RetrofitBuilder.unFurlPreviewService.getLinkPreview(
                    UnfurlEndPoints.getUrlString(cliqUser,link), cliqUser.zuid
                )
                response = unFurlResponse
                if (unFurlResponse.isSuccessful){
                    return@withContext APIResult.success(
                        responseCode = unFurlResponse.code(),
                        data = unFurlResponse.body(),
                        headers = unFurlResponse.headers()
                    )
                }
                // For a non-2xx reply, Gson parses the error body; with no body, fromJson gets
                // null and the error is null.
                return@withContext APIResult.error(
                    responseCode = unFurlResponse.code(),
                    error = RetrofitBuilder.gson.fromJson(unFurlResponse.errorBody()
                        ?.charStream()?.readText(), Error::class.java),
                    headers = unFurlResponse.headers()
                )
            }
        }catch (throwable: Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(throwable))
            // The code is -1 when the exception came before any response arrived.
            return APIResult.error(
                responseCode = response?.code()?:-1,
                failureCause = throwable
            )
        }
    }

}
