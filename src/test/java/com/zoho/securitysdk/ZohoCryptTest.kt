/*
 * Checks the security SDK's crypt singleton under Robolectric: AES with generated keys, PNS
 * messages encrypted to a key pair for one entity, PBKDF2 derivation, a JSON POST through
 * NetworkingUtil, and the phishing URL check. Keys travel as Base64 strings with no line wraps.
 * The POST goes to an OkHttp MockWebServer on loopback. Failures are checked either by their
 * return value, null or false, or by the error response of the WMSSecurityException they throw.
 */
package com.zoho.securitysdk

import android.app.Application
import android.content.Context
import android.util.Base64
import com.zoho.securitysdk.crypt.AESKeyType
import com.zoho.securitysdk.crypt.AESProperty
import com.zoho.securitysdk.network.NetworkingUtil
import com.zoho.securitysdk.network.SecuritySDKErrorCode
import com.zoho.securitysdk.pns.WMSSecurityException
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZohoCryptTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val crypt = ZohoCrypt.getInstance(context)

    /**
     * Each call generates a fresh key, so two calls give the two different keys that the wrong-key
     * case needs.
     */
    private fun keyType() = AESKeyType(keyString = Base64.encodeToString(crypt.generateAESKey().encoded, Base64.NO_WRAP))

    @Test
    fun aesRoundTripAndWrongKey() {
        val key = keyType()
        val cipherText = crypt.encryptByAES(AESProperty("shift at 9", key))!!
        assertNotEquals("shift at 9", cipherText)
        // The same key type restores the original plain text.
        assertEquals("shift at 9", crypt.decryptByAES(AESProperty(cipherText, key)))
        // GCM's tag fails under another key: null, not an exception
        assertNull(crypt.decryptByAES(AESProperty(cipherText, keyType())))
    }

    @Test
    fun pnsRoundTripForItsEntityOnly() {
        val keys = crypt.getPNSKeyPair()
        val privateKey = Base64.encodeToString(keys.private.encoded, Base64.NO_WRAP)
        val message = crypt.encryptPNS("new message".toByteArray(), "user-1", keys.public)
        assertEquals("new message", crypt.decryptPNSMessage(message, privateKey, "user-1"))
        // The same message and key under a different entity id give null rather than an exception.
        assertNull(crypt.decryptPNSMessage(message, privateKey, "user-2"))
        val otherKey = Base64.encodeToString(crypt.getPNSKeyPair().private.encoded, Base64.NO_WRAP)
        // A private key from another key pair, with no entity given, makes decryption throw with
        // WMS_SEC_206.
        assertEquals(WMSSecurityException.ErrorResponse.WMS_SEC_206,
            assertThrows(WMSSecurityException::class.java) { crypt.decryptPNSMessage(message, otherKey, null) }.errorResponse)
        // Passing this literal as the private key throws with WMS_SEC_212 instead.
        assertEquals(WMSSecurityException.ErrorResponse.WMS_SEC_212,
            assertThrows(WMSSecurityException::class.java) { crypt.decryptPNSMessage(message, "bm90IGEga2V5", null) }.errorResponse)
    }

    @Test
    fun pnsMessageWithoutItsDataIsRejectedAsUnreadable() {
        val keys = crypt.getPNSKeyPair()
        val privateKey = Base64.encodeToString(keys.private.encoded, Base64.NO_WRAP)
        // The encrypted message is a JSON object; without its data field it must fail with the
        // same error response as a wrong key.
        val message = JSONObject(crypt.encryptPNS("new message".toByteArray(), "user-1", keys.public)).apply { remove("data") }.toString()
        assertEquals(WMSSecurityException.ErrorResponse.WMS_SEC_206,
            assertThrows(WMSSecurityException::class.java) { crypt.decryptPNSMessage(message, privateKey, "user-1") }.errorResponse)
    }

    @Test
    fun pbkdf2KeyIsDerivedFromPasswordAndSalt() {
        // The salt is 16 ASCII bytes, passed Base64-encoded.
        val salt = Base64.encodeToString("0123456789abcdef".toByteArray(), Base64.NO_WRAP)
        val key = crypt.generatePBKDF2KeyString("secret", salt)!!
        // The derived key decodes to 32 bytes, that is 256 bits.
        assertEquals(32, Base64.decode(key, Base64.NO_WRAP).size)
        // Derivation is repeatable for the same password and salt, and a different password gives
        // a different key.
        assertEquals(key, crypt.generatePBKDF2KeyString("secret", salt))
        assertNotEquals(key, crypt.generatePBKDF2KeyString("secret2", salt))
    }

    @Test
    fun postSendsJsonWithUserAgentAndReportsErrors() {
        // Enqueued responses are served in order: first a valid JSON body, then a body that is not
        // JSON.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{\"ok\":true}"))
            server.enqueue(MockResponse().setBody("not json"))
            // Port 0 binds a free port on the loopback address.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
            val util = NetworkingUtil.getInstance(context)!!
            val ok = util.post(server.url("/v1").toString(), "{\"a\":1}", hashMapOf("Accept" to "application/json"))
            assertTrue(ok.isSuccess)
            assertTrue(ok.response.getBoolean("ok"))
            val request = server.takeRequest()
            assertEquals("{\"a\":1}", request.body.readUtf8())
            // The User-agent header must include the app's package name; OkHttp looks headers up
            // case-insensitively.
            assertTrue(request.getHeader("User-agent")!!.contains(context.packageName))
            val bad = util.post(server.url("/v1").toString(), "{}", null)
            assertFalse(bad.isSuccess)
            // The second response has the default 200 status, yet its unparsable body is reported
            // as NETWORK_ERROR.
            assertEquals(SecuritySDKErrorCode.NETWORK_ERROR, bad.securitySDKErrorCode)
        }
    }

    @Test
    fun urlCheckUsesTheClassifierOnTheHost() = runBlocking {
        // The host list is written after initResources, under the app's files directory, and names
        // bad.example.
        PhishingClient.initResources(context)
        File(context.filesDir, "resources/phishing_hosts.txt").writeText("bad.example\n")
        // A host that is not listed is accepted even with surrounding spaces and no scheme.
        assertTrue(PhishingClient.isLegitimateUrl(" good.example/login "))
        // A subdomain of a listed host is rejected, and so is a URL with no host.
        assertFalse(PhishingClient.isLegitimateUrl("https://login.bad.example/x"))
        assertFalse(PhishingClient.isLegitimateUrl("http://"))
    }
}
