/*
 * Sends each request as a POST over HttpURLConnection on the IO dispatcher and turns every outcome
 * into an AppticsResponse instead of throwing. The body is either a multipart form with a single
 * file or the plain text body. The response text comes from the input stream for 2xx codes and
 * from the error stream otherwise.
 */
package com.zoho.apptics.core.network

import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.UnknownHostException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends an AppticsRequest and reads the server's answer. */
internal interface AppticsNetwork {
    suspend fun callWith(withTimeOut: Boolean = false, request: AppticsRequest): AppticsResponse
}

internal class AppticsNetworkImpl : AppticsNetwork {
    /**
     * POSTs the body (or the multipart file) with the request's headers. A timed call gives up
     * after 5 seconds, any other after 30; an unknown host and any other failure give their own
     * failure responses.
     */
    override suspend fun callWith(withTimeOut: Boolean, request: AppticsRequest): AppticsResponse = withContext(Dispatchers.IO) {
        val timeout = if (withTimeOut) 5_000 else 30_000
        val connection = request.url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = timeout
            connection.readTimeout = timeout
            connection.doOutput = true
            request.headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            val multipart = request.multipart
            if (multipart != null) {
                // A new random boundary is made on each call to delimit the single part. The
                // closing line adds two dashes after it.
                val boundary = UUID.randomUUID().toString()
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                DataOutputStream(connection.outputStream).use { out ->
                    out.writeBytes("--$boundary\r\nContent-Disposition: form-data; name=\"${multipart.name}\"; filename=\"${multipart.fileName}\"\r\n")
                    out.writeBytes("Content-Type: ${multipart.contentType}\r\n\r\n")
                    // The whole file is read into memory before it is written.
                    out.write(multipart.file.readBytes())
                    out.writeBytes("\r\n--$boundary--\r\n")
                }
            } else {
                // A null body sends zero bytes.
                connection.outputStream.use { it.write((request.body ?: "").toByteArray()) }
            }
            // If the chosen stream is null, the response gets null text.
            val stream = if (connection.responseCode in 200..299) connection.inputStream else connection.errorStream
            AppticsResponse(stream?.bufferedReader()?.use { it.readText() })
        } catch (e: UnknownHostException) {
            AppticsResponse.unknownHostResponse()
        } catch (e: Exception) {
            AppticsResponse.apiFailureResponse()
        } finally {
            // The connection is disconnected on every path, including failures.
            connection.disconnect()
        }
    }
}
