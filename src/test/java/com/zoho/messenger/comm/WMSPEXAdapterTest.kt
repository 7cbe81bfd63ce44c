/*
 * Drives two users, alice and bob, through the PEX adapter against a local ChatServer. Each
 * handler interface is replaced by a dynamic proxy that records every call as a string in a
 * blocking queue. poll then waits on such a queue for a call with a given prefix. connect
 * registers the handlers, connects, waits for onConnect and joins chat c1. The test has alice send
 * a message, checks her acknowledgement and bob's onMessage event, then disconnects and clears
 * both adapters. The server is stopped after each test.
 */
package com.zoho.messenger.comm

import android.app.Application
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.messenger.api.PEXLibrary
import com.zoho.messenger.api.ZohoChatAPI
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.messenger.api.config.WmsConfig
import com.zoho.messenger.api.handler.ChatHandler
import com.zoho.messenger.api.handler.ConnectionHandler
import com.zoho.wms.common.WmsService
import com.zoho.wms.common.pex.PEX
import com.zoho.wms.common.pex.PEXEventHandler
import com.zoho.wms.common.pex.PEXRequest
import com.zoho.wms.common.pex.credentials.OauthToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import standin.chat.ChatServer
import java.lang.reflect.Proxy
import java.util.Hashtable
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WMSPEXAdapterTest {
    /**
     * Started when the test instance is built, and JUnit builds one per test method, so each test
     * gets its own server, which stop() shuts afterwards.
     */
    private val server = ChatServer().apply { start() }

    @After
    fun stop() = server.stop()

    /** Records the calls a handler interface gets, as "method arg0 arg1 …"; answers the connection settings. */
    private inline fun <reified T> recorder(calls: ArrayBlockingQueue<String>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls.add((listOf(method.name) + (args?.map { "$it" } ?: emptyList())).joinToString(" "))
            // The connection settings get fixed answers (domain, sub-domain, no SSL, not in
            // background); every other method gets null.
            when (method.name) {
                "getDomain" -> "chat.test"
                "getSubDomain" -> "pex"
                "isSSL", "isAppinBackground" -> false
                else -> null
            }
        } as T

    /**
     * Keeps the calls that don't match so a failure message lists them. Each wait lasts up to 60
     * seconds per call, so the total can run longer while non-matching calls keep arriving.
     */
    private fun poll(calls: ArrayBlockingQueue<String>, prefix: String): String {
        val seen = mutableListOf<String>()
        while (true) {
            val call = calls.poll(60, TimeUnit.SECONDS) ?: throw AssertionError("no $prefix after $seen")
            if (call.startsWith(prefix)) return call
            seen += call
        }
    }

    private fun connect(user: String, chats: ArrayBlockingQueue<String>): ArrayBlockingQueue<String> {
        val connection = ArrayBlockingQueue<String>(100)
        val adapter = PEXLibrary.getPexAdapter(user)
        adapter.registerHandler(recorder<ConnectionHandler>(connection))
        adapter.registerHandler(BaseChatAPI.handlerType.CHAT, recorder<ChatHandler>(chats))
        adapter.connect(RuntimeEnvironment.getApplication(), OauthToken("token-$user"), user, WmsService.CHAT, WmsConfig(), false, Hashtable<String, String>())
        // A recorded call is the method name followed by its arguments' strings, so this checks
        // that onConnect's first argument is the user.
        assertTrue(poll(connection, "onConnect").startsWith("onConnect $user"))
        val joined = ArrayBlockingQueue<String>(10)
        // Both users join the same chat c1, so a message alice posts there can reach bob.
        ZohoChatAPI.join(user, "c1", user, recorder<PEXEventHandler>(joined))
        poll(joined, "onComplete")
        return connection
    }

    @Test
    fun aMessageSentThroughTheAdapterReachesTheOtherParticipantAsAChatEvent() {
        // Points PEX at this test's server; it is set before either user connects.
        System.setProperty(PEX.SERVER_PROPERTY, server.socketAddress())
        val aliceChats = ArrayBlockingQueue<String>(100)
        val bobChats = ArrayBlockingQueue<String>(100)
        connect("alice", aliceChats)
        connect("bob", bobChats)
        assertTrue(ZohoMessenger.isConnected("alice"))

        val ack = ArrayBlockingQueue<String>(10)
        val request = PEXRequest(WmsService.CHAT, "sendmessage.api", Hashtable(mapOf("chid" to "c1", "msg" to "hello", "msgid" to "m1")))
        request.setMethod("POST")
        request.setHandler(recorder<PEXEventHandler>(ack))
        ZohoMessenger.process("alice", request)

        // The last recorded argument of alice's onComplete must be true.
        assertTrue(poll(ack, "onComplete").endsWith(" true"))
        val event = poll(bobChats, "onMessage").split(" ")
        // After the method name, fields 1 to 3 must be the chat id and alice twice, and fields 5
        // and 6 the text and message id; field 4 is not checked.
        assertEquals(listOf("c1", "alice", "alice"), event.subList(1, 4))
        assertEquals(listOf("hello", "m1"), event.subList(5, 7))
        PEXLibrary.getPexAdapter("alice").disconnect()
        PEXLibrary.getPexAdapter("bob").disconnect()
        PEXLibrary.clearPexAdapter("alice")
        PEXLibrary.clearPexAdapter("bob")
    }
}
