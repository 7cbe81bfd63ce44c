/*
 * Sends a RequestData as an OkHttp call, suspends until it finishes, and decodes the JSON reply
 * with Moshi into the type the caller asks for. Each public variant calls buildRequest, which
 * reads the URL, method, body and headers from RequestData and passes the request to process.
 * process turns OkHttp's callback into a cancellable coroutine that resumes with the body text on
 * a successful status and with a WfmNetworkException otherwise. One OkHttpClient is shared by
 * every call.
 */
package com.zoho.shifts.manager

import com.squareup.moshi.Moshi
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal object NetworkManager {
    /**
     * At Level.NONE the logging interceptor records nothing about requests or responses.
     */
    private val logginLevel = HttpLoggingInterceptor.Level.NONE
    private val logging = HttpLoggingInterceptor().setLevel(logginLevel)
    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(logging).build()

    /**
     * This must suspend because RequestData.headers() fetches the auth token, and it returns the
     * raw response body text for the callers to decode.
     */
    private suspend fun buildRequest(requestData: RequestData) : String {
        val request = Request.Builder()
            .url(requestData.url()).method(
                requestData.method.toString(),
                requestData.body
            ).headers(requestData.headers())
            .build()
        return process(httpClient, request)
    }

    suspend fun <T> make(
        requestData: RequestData,
        responseType: Class<T>,
    ): T {
        val adapter = MoshiUtil.moshi.adapter(responseType)
        val buildRequestResult = buildRequest(requestData)
        // Moshi returns null when the body is the JSON literal null, so the non-null assertion
        // turns that case into a NullPointerException.
        return adapter.fromJson(buildRequestResult)!!
    }

    suspend fun <T> nullableMake(
        requestData: RequestData,
        responseType: Class<T>,
    ): T? {
        val adapter = MoshiUtil.moshi.adapter(responseType)
        val buildRequestResult = buildRequest(requestData)
        // Unlike make, this gives the caller null when the body decodes to null.
        return adapter.fromJson(buildRequestResult)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> make(
        requestData: RequestData,
        responseType: ParameterizedType,
    ): T {
        // On each call this builds a new Moshi with only DateTimeAdapter added, rather than using
        // the MoshiUtil instance that the Class overloads use.
        val moshi = Moshi.Builder().add(DateTimeAdapter()).build()
        val adapter = moshi.adapter<T>(responseType)
        val buildRequestResult = buildRequest(requestData)
        return adapter.fromJson(buildRequestResult)!!
    }

    private suspend fun process(
        client: OkHttpClient,
        request: Request
    ): String {
        return suspendCancellableCoroutine { continuation ->
            val call = client.newCall(request)
            // When the coroutine is cancelled, the OkHttp call is cancelled as well.
            continuation.invokeOnCancellation {
                call.cancel()
            }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Every IOException becomes the no-connection exception, and the original
                    // cause is not passed on.
                    continuation.resumeWithException(getNetworkExceptionFromOtherError())
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response once the body has been read or the error has been
                    // built.
                    response.use {
                        if (!response.isSuccessful) {
                            continuation.resumeWithException(
                                getNetworkExceptionFromErrorResponse(
                                    response
                                )
                            )
                        } else {
                            // The whole body is read into a string on OkHttp's callback thread.
                            continuation.resume(response.body!!.string())
                        }
                    }
                }
            })
        }
    }
}
