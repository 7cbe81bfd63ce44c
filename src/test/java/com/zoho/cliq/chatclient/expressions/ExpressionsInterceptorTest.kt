/*
 * Runs ExpressionsInterceptor inside a real OkHttp client. The next interceptor answers with a 403
 * whose body throws on every read, and the caller is expected to get a 400 response instead of an
 * exception.
 */
package com.zoho.cliq.chatclient.expressions

import android.app.Application
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpressionsInterceptorTest {

    @Test
    fun unreadableErrorBodyGivesAnErrorResponse() {
        // A 403 whose body can no longer be read, as when it was already closed.
        val closedBody = object : ResponseBody() {
            override fun contentType(): MediaType? = null
            override fun contentLength(): Long = -1L
            // Any attempt by the interceptor to read the error body fails here.
            override fun source(): BufferedSource = throw IllegalStateException("closed")
        }
        // Interceptors run in the order they are added, so ExpressionsInterceptor sees the fake
        // 403. The second interceptor never calls proceed, so nothing reaches the network.
        val client = OkHttpClient.Builder()
            .addInterceptor(ExpressionsLibraryGlideModule().ExpressionsInterceptor())
            .addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(403).message("Forbidden").body(closedBody).build()
            }
            .build()

        // use closes the response even when the assertion fails.
        client.newCall(Request.Builder().url("https://example.com/emoji.png").build()).execute().use { response ->
            assertEquals(400, response.code)
        }
    }
}
