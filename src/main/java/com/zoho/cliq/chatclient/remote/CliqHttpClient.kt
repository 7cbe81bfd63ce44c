package com.zoho.cliq.chatclient.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Blocking HTTP calls of the chat SDK's tasks. Every call goes through the SDK's OkHttp client, so
 * CliqProtocolInterceptor adds the common headers and the auth token (unless the caller sends its
 * own Authorization header). The user the call is made for travels in the interceptor's internal
 * user header; a call marked for a guest or as not authenticated is sent without a token.
 */
object CliqHttpClient {

    private const val HEADER_CLIQ_USER_ID_OVERRIDE = "X-Internal-Cliq-Zuid"
    private const val HEADER_UN_AUTHENTICATED = "X-Internal-UnAuthenticated"
    private const val DEFAULT_TIMEOUT = 30_000

    sealed class MultipartPart {
        data class FormField(val name: String, val value: String) : MultipartPart()
        data class FilePart(val name: String, val fileName: String, val file: File, val contentType: String?) : MultipartPart()
    }

    /**
     * An open streamed response: the caller reads [byteStream] and must [close] it. [call] can be
     * cancelled to abort the transfer.
     */
    class DownloadHandle(val call: Call, val response: Response) {
        val code: Int get() = response.code
        val contentLength: Long get() = response.body?.contentLength() ?: -1L
        fun byteStream(): InputStream? = response.body?.byteStream()
        fun close() = response.close()
    }

    fun makeGetRequest(
        cliqUser: CliqUser?,
        url: String,
        params: Map<*, *>? = null,
        headers: Map<*, *>? = null,
        isZUIDRequired: Boolean? = null,
        isAuthRequired: Boolean? = null,
        isGuestUser: Boolean? = null,
        connectTimeout: Int? = DEFAULT_TIMEOUT,
        readTimeout: Int? = DEFAULT_TIMEOUT,
        edgeCaseRH: Boolean = true
    ): CliqHttResult {
        val request = buildRequest(cliqUser, url, params, headers, isZUIDRequired, isAuthRequired, isGuestUser).get().build()
        return execute(request, connectTimeout, readTimeout, edgeCaseRH)
    }

    fun makePostRequest(
        cliqUser: CliqUser?,
        url: String,
        params: Map<*, *>? = null,
        payload: String? = null,
        headers: Map<*, *>? = null,
        isZUIDRequired: Boolean? = null,
        isAuthRequired: Boolean? = null,
        isGuestUser: Boolean? = null,
        connectTimeout: Int? = DEFAULT_TIMEOUT,
        readTimeout: Int? = DEFAULT_TIMEOUT,
        edgeCaseRH: Boolean = true
    ): CliqHttResult {
        val request = buildRequest(cliqUser, url, params, headers, isZUIDRequired, isAuthRequired, isGuestUser)
            .post(textBody(payload, headers)).build()
        return execute(request, connectTimeout, readTimeout, edgeCaseRH)
    }

    fun makePutRequest(
        cliqUser: CliqUser?,
        url: String,
        params: Map<*, *>? = null,
        payload: String? = null,
        headers: Map<*, *>? = null,
        isZUIDRequired: Boolean? = null,
        isAuthRequired: Boolean? = null,
        isGuestUser: Boolean? = null,
        connectTimeout: Int? = DEFAULT_TIMEOUT,
        readTimeout: Int? = DEFAULT_TIMEOUT,
        edgeCaseRH: Boolean = true
    ): CliqHttResult {
        val request = buildRequest(cliqUser, url, params, headers, isZUIDRequired, isAuthRequired, isGuestUser)
            .put(textBody(payload, headers)).build()
        return execute(request, connectTimeout, readTimeout, edgeCaseRH)
    }

    fun makeDeleteRequest(
        cliqUser: CliqUser?,
        url: String,
        params: Map<*, *>? = null,
        headers: Map<*, *>? = null,
        isZUIDRequired: Boolean? = null,
        isAuthRequired: Boolean? = null,
        isGuestUser: Boolean? = null,
        body: String? = null,
        connectTimeout: Int? = DEFAULT_TIMEOUT,
        readTimeout: Int? = DEFAULT_TIMEOUT
    ): CliqHttResult {
        val builder = buildRequest(cliqUser, url, params, headers, isZUIDRequired, isAuthRequired, isGuestUser)
        if (body == null) builder.delete() else builder.delete(textBody(body, headers))
        return execute(builder.build(), connectTimeout, readTimeout, true)
    }

    fun makeMultipartPostRequest(
        cliqUser: CliqUser?,
        url: String,
        params: Map<*, *>? = null,
        parts: List<MultipartPart>,
        headers: Map<*, *>? = null,
        isZUIDRequired: Boolean? = null,
        isGuestUser: Boolean? = null,
        connectTimeout: Int? = DEFAULT_TIMEOUT,
        readTimeout: Int? = DEFAULT_TIMEOUT,
        isSessionAuthenticated: Boolean = true,
        onProgress: ((Int) -> Unit)? = null
    ): CliqHttResult {
        val body = multipartBody(parts)
        val request = buildRequest(cliqUser, url, params, withoutContentType(headers), isZUIDRequired, isSessionAuthenticated, isGuestUser)
            .post(if (onProgress == null) body else ProgressBody(body, onProgress)).build()
        return execute(request, connectTimeout, readTimeout, true)
    }

    fun makeMultipartPutRequest(
        cliqUser: CliqUser?,
        url: String,
        params: Map<*, *>? = null,
        parts: List<MultipartPart>,
        headers: Map<*, *>? = null,
        isZUIDRequired: Boolean? = null,
        isAuthRequired: Boolean? = null,
        isGuestUser: Boolean? = null,
        connectTimeout: Int? = DEFAULT_TIMEOUT,
        readTimeout: Int? = DEFAULT_TIMEOUT
    ): CliqHttResult {
        val request = buildRequest(cliqUser, url, params, withoutContentType(headers), isZUIDRequired, isAuthRequired, isGuestUser)
            .put(multipartBody(parts)).build()
        return execute(request, connectTimeout, readTimeout, true)
    }

    /**
     * Opens a GET whose body the caller streams. Returns null when no response could be had; with
     * [isRetry] one more attempt is made first.
     */
    fun makeGetStreamRequest(
        cliqUser: CliqUser?,
        url: String,
        headers: Map<*, *>? = null,
        isZUIDRequired: Boolean? = null,
        isGuestUser: Boolean? = null,
        connectTimeout: Int? = DEFAULT_TIMEOUT,
        readTimeout: Int? = DEFAULT_TIMEOUT,
        isRetry: Boolean = false
    ): DownloadHandle? {
        val request = buildRequest(cliqUser, url, null, headers, isZUIDRequired, null, isGuestUser).get().build()
        val client = clientFor(connectTimeout, readTimeout)
        val attempts = if (isRetry) 2 else 1
        for (attempt in 1..attempts) {
            val call = client.newCall(request)
            try {
                return DownloadHandle(call, call.execute())
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        return null
    }

    private fun buildRequest(
        cliqUser: CliqUser?,
        url: String,
        params: Map<*, *>?,
        headers: Map<*, *>?,
        isZUIDRequired: Boolean?,
        isAuthRequired: Boolean?,
        isGuestUser: Boolean?
    ): Request.Builder {
        val httpUrl = url.toHttpUrl().newBuilder().apply {
            params?.forEach { (key, value) -> if (key != null) addQueryParameter(key.toString(), value?.toString()) }
        }.build()
        val builder = Request.Builder().url(httpUrl)
        headers?.forEach { (key, value) -> if (key != null && value != null) builder.header(key.toString(), value.toString()) }
        val zuid = cliqUser?.zuid
        if (isZUIDRequired != false && !zuid.isNullOrEmpty()) {
            builder.header(HEADER_CLIQ_USER_ID_OVERRIDE, zuid)
        }
        when {
            isGuestUser == true || isAuthRequired == false -> builder.header(HEADER_UN_AUTHENTICATED, "true")
            isGuestUser == false || isAuthRequired == true -> builder.header(HEADER_UN_AUTHENTICATED, "false")
        }
        return builder
    }

    private fun textBody(payload: String?, headers: Map<*, *>?): RequestBody {
        val contentType = headers?.entries?.firstOrNull { it.key?.toString().equals("Content-Type", true) }?.value?.toString()
        return (payload ?: "").toRequestBody(contentType?.toMediaTypeOrNull())
    }

    // A multipart body carries its own boundary in its content type.
    private fun withoutContentType(headers: Map<*, *>?) =
        headers?.filterKeys { !it?.toString().equals("Content-Type", true) }

    private fun multipartBody(parts: List<MultipartPart>): RequestBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        parts.forEach { part ->
            when (part) {
                is MultipartPart.FormField -> builder.addFormDataPart(part.name, part.value)
                is MultipartPart.FilePart -> builder.addFormDataPart(
                    part.name, part.fileName, part.file.asRequestBody(part.contentType?.toMediaTypeOrNull())
                )
            }
        }
        return builder.build()
    }

    /** Hands [onProgress] the percentage of [body] written so far, each time it rises. */
    private class ProgressBody(private val body: RequestBody, private val onProgress: (Int) -> Unit) : RequestBody() {
        override fun contentType() = body.contentType()
        override fun contentLength() = body.contentLength()
        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            var written = 0L
            var percent = -1
            val counting = object : ForwardingSink(sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    val now = if (total > 0) (written * 100 / total).toInt() else 0
                    if (now > percent) { percent = now; onProgress(now) }
                }
            }.buffer()
            body.writeTo(counting)
            counting.flush()
        }
    }

    private fun clientFor(connectTimeout: Int?, readTimeout: Int?): OkHttpClient =
        RetrofitBuilder.okHttpClient.newBuilder()
            .connectTimeout((connectTimeout ?: DEFAULT_TIMEOUT).toLong(), TimeUnit.MILLISECONDS)
            .readTimeout((readTimeout ?: DEFAULT_TIMEOUT).toLong(), TimeUnit.MILLISECONDS)
            .build()

    /**
     * A 2xx answer is a Success holding the body text; any other answer a Failure holding the
     * error body; no answer at all a Failure with code 0 and the exception. [withHeaders] false
     * leaves the response headers out of the result.
     */
    private fun execute(request: Request, connectTimeout: Int?, readTimeout: Int?, withHeaders: Boolean): CliqHttResult {
        return try {
            clientFor(connectTimeout, readTimeout).newCall(request).execute().use { response ->
                val headers = if (withHeaders) headerMap(response.headers) else null
                val body = response.body?.string()
                if (response.isSuccessful) {
                    CliqHttResult.Success(response.code, body ?: "", headers)
                } else {
                    CliqHttResult.Failure(response.code, headers, null, body)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            CliqHttResult.Failure(0, null, e, null)
        }
    }

    private fun headerMap(headers: Headers): Map<String, List<String>> =
        headers.names().associateWith { headers.values(it) }
}
