/*
 * Fetches a user's probable presence over HTTP and wraps both success and failure in an APIResult.
 * The request runs on the IO dispatcher. Its URL is the app network base for the signed-in user
 * plus an endpoint path built from userId, and the user's zuid goes along with it.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.probablepresence.data.model.ProbablePresenceResponse
import com.zoho.cliq.chatclient.probablepresence.data.source.remote.retrofit.ProbablePresenceEndPoints
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class ProbablePresenceRemoteDataSourceImpl : ProbablePresenceRemoteDataSource {
    override suspend fun getProbablePresence(
        cliqUser: CliqUser,
        userId: String?
    ): APIResult<ProbablePresenceResponse, Error?> {
        // Holds the response once it arrives so the catch block can still report its HTTP status.
        // It stays null when the failure comes before any response, which gives code -1.
        var responseCode: Response<ProbablePresenceResponse>? = null
        return try {
            withContext(Dispatchers.IO) {
                val service = RetrofitBuilder.probablePresenceService
                val url = URLConstants.getAppNetworkUrl(cliqUser) + ProbablePresenceEndPoints.getProbablePresenceDetails(userId)
                service.getProbablePresences(url, cliqUser.zuid).also { responseCode = it }.run {
                    if (this.isSuccessful) {
                        APIResult.success(this.code(), this.body(), this.headers())
                    } else {
                        // Error body is parsed as JSON into the error type
                        APIResult.error(
                            this.code(),
                            RetrofitBuilder.gson.fromJson(this.errorBody()?.charStream()?.readText(), Error::class.java),
                            null,
                            this.headers()
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // For example, a connection failure yields code -1 with the throwable attached, while
            // a failure in parsing the error body keeps the real status code.
            APIResult.error(responseCode?.code() ?: -1, null, null, null, e)
        }
    }
}
