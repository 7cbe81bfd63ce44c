/*
 * Wraps the user-status server calls as suspend functions that each return an APIResult. setStatus
 * turns the callback-based SetStatusUtil into a coroutine result. The other four functions send a
 * Retrofit request on the IO dispatcher. Each builds its URL from the user's app network base plus
 * a fixed path and passes the user's zuid. Each then maps the response to a success or an error
 * carrying the status code and headers. Any thrown exception is logged and becomes an error
 * holding the cause.
 */
package com.zoho.cliq.chatclient.status.data.datasources.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.status.data.datasources.remote.responses.StatusResponse
import com.zoho.cliq.chatclient.utils.ProfilePolicyResponse
import com.zoho.cliq.chatclient.utils.SetStatusUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import kotlin.coroutines.resume

object StatusRemoteDataSource {

    /**
     * Suspends until SetStatusUtil reports back through its listener. statusKey is always passed
     * as null, so only the code and message describe the new status.
     */
    suspend fun setStatus(
        cliqUser: CliqUser,
        statusCode: Int,
        statusMessage: String
    ): APIResult<StatusResponse?, Any?>{
        // Each listener method resumes the continuation, so SetStatusUtil must call back at most
        // once per request, because resuming twice throws.
        return suspendCancellableCoroutine { continuation ->
            SetStatusUtil(
                cliqUser = cliqUser,
                statusKey = null,
                statusCode = statusCode,
                statusMsg = statusMessage,
                listener = object : SetStatusUtil.Listener {
                    override fun onStatusUpdateSuccess(statusResponse: StatusResponse) {
                        // The 200 here is fixed and is not read from the server, so callers cannot
                        // see the real HTTP code of a successful update.
                        continuation.resume(
                            APIResult.success(
                                responseCode = 200, data = statusResponse
                            )
                        )
                    }

                    override fun onStatusUpdateFailure() {
                        // A failure carries only the fixed code 400, with no error body or cause,
                        // so every failure looks the same to callers.
                        continuation.resume(
                            APIResult.error(
                                responseCode = 400
                            )
                        )
                    }
                }
            ).start()
        }
    }

    /**
     * Fetches the user profile policy by adding the policies path and a fixed policy_type query to
     * the user's base URL.
     */
    suspend fun getUserProfilePolicy(
        cliqUser: CliqUser,
    ): APIResult<ProfilePolicyResponse?, Any?> {

        // The response is declared outside the try so the catch block can still report its code.
        // If a 500 response arrives and parsing its error body throws, the result code is 500. If
        // the call itself throws before any response exists, the code is -1.
        var response : Response<ProfilePolicyResponse>? = null
        return try {
            withContext(Dispatchers.IO){
                response = RetrofitBuilder.statusService.getUserProfilePolicy(URLConstants.getAppNetworkUrl(cliqUser)+"/api/v2/policies?policy_type=user_profile_policy",cliqUser.zuid)
                // isSuccessful covers the whole 2xx range. body() can still be null, for example
                // on a 204, so data is nullable.
                if (response!!.isSuccessful) {
                    return@withContext APIResult.success(
                        responseCode = response!!.code(),
                        data = response!!.body(),
                        headers = response!!.headers()
                    )
                } else {
                    // The error body is read as text and parsed by Gson into generic maps or
                    // lists. If there is no error body, the text is null and Gson returns null. If
                    // the error body is malformed JSON, Gson throws and the catch below handles
                    // it.
                    return@withContext APIResult.error<ProfilePolicyResponse?,Any?>(
                        responseCode = response!!.code(),
                        error = RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(), Any::class.java
                        ),
                        headers = response!!.headers()
                    )
                }
            }
        } catch (t: Throwable) {
            // Logs the full stack trace under a fixed tag before turning the failure into an error
            // result.
            Log.e("ZohoCliq", Log.getStackTraceString(t))
            APIResult.error(
                responseCode = response?.code() ?: -1,
                failureCause = t
            )
        }
    }

    /**
     * Requests the current status with withid=true. The raw ResponseBody is returned unparsed, so
     * the caller must read and close it.
     */
    suspend fun getStatus(
        cliqUser: CliqUser,
    ): APIResult<ResponseBody?, Any?>{
        // Kept outside the try so the catch can use its code, in the same way as in
        // getUserProfilePolicy.
        var response : Response<ResponseBody>? = null
        return try {
            withContext(Dispatchers.IO){
                response = RetrofitBuilder.statusService.getStatus(URLConstants.getAppNetworkUrl(cliqUser)+"/getstatus.api"+ NetworkingUtil.getQueryString(mapOf("withid" to "true")),cliqUser.zuid)
                if (response!!.isSuccessful) {
                    return@withContext APIResult.success(
                        responseCode = response!!.code(),
                        data = response!!.body(),
                        headers = response!!.headers()
                    )
                } else {
                    return@withContext APIResult.error<ResponseBody?,Any?>(
                        responseCode = response!!.code(),
                        error = RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(), Any::class.java
                        ),
                        headers = response!!.headers()
                    )
                }
            }
        } catch (t: Throwable) {
            // Here response is null only if the request itself failed, which gives -1. Otherwise
            // it holds the HTTP code of the response that was received.
            Log.e("ZohoCliq", Log.getStackTraceString(t))
            APIResult.error(
                responseCode = response?.code() ?: -1,
                failureCause = t
            )
        }
    }

    /**
     * Deletes the status identified by sKey, which is sent as the skey query parameter.
     */
    suspend fun deleteStatus(
        cliqUser: CliqUser,
        sKey : String
    ): APIResult<ResponseBody?, Any?>{
        var response : Response<ResponseBody>? = null
        return try {
            withContext(Dispatchers.IO){
                response = RetrofitBuilder.statusService.deleteStatus(URLConstants.getAppNetworkUrl(cliqUser)+"/deletestatus.api"+ NetworkingUtil.getQueryString(mapOf("skey" to sKey)),cliqUser.zuid)
                if (response!!.isSuccessful) {
                    return@withContext APIResult.success(
                        responseCode = response!!.code(),
                        data = response!!.body(),
                        headers = response!!.headers()
                    )
                } else {
                    return@withContext APIResult.error<ResponseBody?,Any?>(
                        responseCode = response!!.code(),
                        error = RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(), Any::class.java
                        ),
                        headers = response!!.headers()
                    )
                }
            }
        } catch (t: Throwable) {
            // The same failure mapping as the other calls: it reports the received HTTP code when
            // there is one, or -1 when there is not.
            Log.e("ZohoCliq", Log.getStackTraceString(t))
            APIResult.error(
                responseCode = response?.code() ?: -1,
                failureCause = t
            )
        }
    }

    /**
     * Clears all custom statuses. The URL takes no query parameters, and only the zuid identifies
     * the user.
     */
    suspend fun clearAllCustomStatus(
        cliqUser: CliqUser,
    ): APIResult<ResponseBody?, Any?> {
        var response : Response<ResponseBody>? = null
        return try {
            withContext(Dispatchers.IO){
                response = RetrofitBuilder.statusService.clearAllCustomStatus(URLConstants.getAppNetworkUrl(cliqUser)+"/clearcstatus.api",cliqUser.zuid)
                if (response!!.isSuccessful) {
                    return@withContext APIResult.success(
                        responseCode = response!!.code(),
                        data = response!!.body(),
                        headers = response!!.headers()
                    )
                } else {
                    return@withContext APIResult.error<ResponseBody?,Any?>(
                        responseCode = response!!.code(),
                        error = RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(), Any::class.java
                        ),
                        headers = response!!.headers()
                    )
                }
            }
        } catch (t: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(t))
            // Returns an error carrying the thrown cause, with the code taken from the response if
            // one had already arrived, or -1 if not.
            APIResult.error(
                responseCode = response?.code() ?: -1,
                failureCause = t
            )
        }
    }
}
