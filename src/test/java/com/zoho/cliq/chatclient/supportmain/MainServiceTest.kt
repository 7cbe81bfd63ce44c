package com.zoho.cliq.chatclient.supportmain

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit

class MainServiceTest {

    /** The form-encoded POST goes out with its fields as the body and its headers. */
    @Test
    fun formEncodedPostSendsItsFields() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("ok"))
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
            val service = Retrofit.Builder().baseUrl(server.url("/")).build().create(MainService::class.java)
            val response = runBlocking {
                service.makePostCallFormEncoded(server.url("/form").toString(), mapOf("a" to "1", "b" to "2"), mapOf("X-Test" to "t"))
            }
            assertEquals("ok", response.body()!!.string())
            val request = server.takeRequest()
            assertEquals("POST", request.method)
            assertEquals("a=1&b=2", request.body.readUtf8())
            assertEquals("t", request.getHeader("X-Test"))
        }
    }
}
