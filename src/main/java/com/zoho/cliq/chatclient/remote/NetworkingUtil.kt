package com.zoho.cliq.chatclient.remote

import android.util.Log
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.zoho.cliq.chatclient.api.CliqUser
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

object NetworkingUtil {

    fun getQueryString(map: Map<String, String>) : String {

        if (map.isNotEmpty()) {

            var query = "?"

            // The first pair follows "?" directly, and each later pair gets "&" because the query
            // is then longer than one character. Keys and values are not encoded, so {a=1, b=2}
            // gives "?a=1&b=2", and an empty map gives "" with no "?".
            map.forEach { (key, value) ->
                query += (if (query.length != 1) "&" else "") + "$key=$value"
            }

            return query
        }

        return ""
    }

    /**
     * Converts a Map into a form/url string
     *
     * @param params Map of key-value pairs
     * @param encode If true, keys and values will be URL-encoded
     *
     * @return Formatted form/url string (e.g. key1=value1&key2=value2)
     */
    fun getFormUrlDataString(params: Map<String, *>, encode: Boolean = false): String {
        return params.map { (key, value) ->
            if (encode) {
                "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value.toString(), "UTF-8")}"
            } else {
                "$key=$value"
            }
        }.joinToString("&")
    }

    // The body is carried as the result's data, which is nullable, so a result is typed by the
    // body type the call declares.
    suspend inline fun <ResultType> makeApiCall(crossinline block: suspend () -> Response<ResultType>): APIResult<ResultType, Any> =
        try {
            withContext(Dispatchers.IO) {
                val result = block.invoke()
                if (result.isSuccessful) {
                    APIResult<ResultType, Any>(result.code(), APIResult.Status.SUCCESS, result.body(), error = null)
                } else APIResult<ResultType, Any>(result.code(), APIResult.Status.ERROR, null, error = result.errorBody())
            }
        } catch (ex: Throwable) {
            // Any Throwable from block or the context switch is logged and reported as code -1
            // with no body.
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
            APIResult<ResultType, Any>(-1, APIResult.Status.ERROR, null, error = null)
        }

    /** GETs [url] for [currentUser]; a successful body is read as [ResultType] with the SDK's Moshi. */
    suspend inline fun <reified ResultType> makeApiCall(url: String, currentUser: CliqUser): APIResult<ResultType, Any> =
        makeApiCall {
            val response = getData(url, currentUser)
            if (response.isSuccessful) {
                Response.success(RetrofitBuilder.moshi.adapter(ResultType::class.java).fromJson(response.body()!!.string()), response.raw())
            } else Response.error(response.errorBody()!!, response.raw())
        }

    suspend inline fun <ResultType, reified ErrorType> makeApiCallWithErrorType(
        crossinline block: suspend () -> Response<ResultType>
    ): APIResult<ResultType, ErrorType> {

        var response: Response<ResultType>? = null

        return try {
            withContext(Dispatchers.IO) {

                val result = block.invoke()
                // Kept outside the context so that a failure while reading or parsing the error
                // body still reports the real HTTP code; -1 appears only when block itself throws.
                response = result

                if (result.isSuccessful) {
                    APIResult<ResultType, ErrorType>(result.code(), APIResult.Status.SUCCESS, result.body(), result.headers(), null)
                } else {
                    // String error types get the raw body text; other types are parsed from JSON
                    // with Gson.
                    val errorResponse = if (ErrorType::class == String::class) {
                        result.errorBody()?.charStream()?.readText() as ErrorType?
                    } else RetrofitBuilder.gson.fromJson(result.errorBody()?.charStream()?.readText(), ErrorType::class.java)

                    APIResult<ResultType, ErrorType>(
                        result.code(),
                        APIResult.Status.ERROR,
                        null,
                        result.headers(),
                        errorResponse
                    )
                }
            }
        } catch (ex: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
            APIResult<ResultType, ErrorType>(response?.code() ?: -1, APIResult.Status.ERROR, null, null, null, ex)
        }
    }

    /**
     * Sends [formData], or else [params] as a form, to [url] with [requestType], for [currentUser],
     * through the SDK's OkHttp client (so the interceptor adds the token and common headers).
     */
    suspend fun postData(
        url: String,
        params: Map<String, String>? = null,
        requestType: RequestType = RequestType.POST,
        currentUser: CliqUser,
        formData: RequestBody? = null
    ): Response<ResponseBody> = withContext(Dispatchers.IO) {
        val body: RequestBody = formData ?: FormBody.Builder().apply {
            params?.forEach { (key, value) -> add(key, value) }
        }.build()
        val request = Request.Builder()
            .url(url)
            .header("X-Internal-Cliq-Zuid", currentUser.zuid)
            .method(requestType.name, body)
            .build()
        val raw = RetrofitBuilder.okHttpClient.newCall(request).execute()
        val responseBody = raw.body ?: "".toResponseBody()
        if (raw.isSuccessful) Response.success(responseBody, raw) else Response.error(responseBody, raw)
    }

    /** GETs [url] for [currentUser] through the SDK's OkHttp client, with [params] as its query. */
    suspend fun getData(url: String, currentUser: CliqUser, params: Map<String, String>? = null): Response<ResponseBody> =
        send(url + (params?.let { getQueryString(it) } ?: ""), "GET", null, currentUser)

    /** DELETEs [url] for [currentUser] through the SDK's OkHttp client. */
    suspend fun deleteData(url: String, currentUser: CliqUser): Response<ResponseBody> =
        send(url, "DELETE", null, currentUser)

    private suspend fun send(url: String, method: String, body: RequestBody?, currentUser: CliqUser): Response<ResponseBody> =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(url)
                .header("X-Internal-Cliq-Zuid", currentUser.zuid)
                .method(method, body)
                .build()
            val raw = RetrofitBuilder.okHttpClient.newCall(request).execute()
            val responseBody = raw.body ?: "".toResponseBody()
            if (raw.isSuccessful) Response.success(responseBody, raw) else Response.error(responseBody, raw)
        }
}
