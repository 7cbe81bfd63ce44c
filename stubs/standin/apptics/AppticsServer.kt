// Apptics stand-in server: the analytics and updates server the com.zoho.apptics SDK calls (tokens, device registration and consent, engagement and exception upload, in-app update check).
package standin.apptics

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import org.json.JSONObject

/**
 * Listens on 127.0.0.1 (a free port). The SDK finds it through the system properties
 * "apptics.base.url" (baseUrl) and "apptics.rsa.key" (publicKey), which [start] sets.
 * Every request but the token request must carry a token this server issued.
 */
class AppticsServer : AutoCloseable {
    private val keyPair: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val issuedTokens = ConcurrentHashMap.newKeySet<String>()

    /** Registered devices by device id: the registration body plus "consent". */
    val devices = ConcurrentHashMap<String, JSONObject>()
    /** Every engagement batch received ("sessions", "events", "screens", ... and "meta"). */
    val engagements = CopyOnWriteArrayList<JSONObject>()
    /** Every exception batch received, with its type ("fatal", "nonfatal", "anr"). */
    val exceptions = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    /** The newest app version and its alert; null offers no update. */
    @Volatile
    var latestVersion: JSONObject? = null

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"
    val publicKey: String get() = Base64.getEncoder().encodeToString(keyPair.public.encoded)

    fun start(): AppticsServer {
        server.createContext("/") { exchange ->
            val response = try {
                handle(exchange)
            } catch (e: Exception) {
                failure("INVALID_DATA")
            }
            val bytes = response.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("apptics.base.url", baseUrl)
        System.setProperty("apptics.rsa.key", publicKey)
        return this
    }

    override fun close() {
        server.stop(0)
    }

    /** Offers [version] to devices whose app is older. */
    fun offerUpdate(version: String, option: String = "1", popupType: Int = 1) {
        latestVersion = JSONObject()
            .put("updateid", "update-$version")
            .put("currentversion", version)
            .put("featuretitle", "Version $version is out")
            .put("features", "Update to get the latest version.")
            .put("option", option)
            .put("popuptype", popupType)
    }

    fun engagementsOf(type: String): List<JSONObject> =
        engagements.flatMap { batch -> batch.optJSONArray(type)?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: emptyList() }

    private fun handle(exchange: HttpExchange): JSONObject {
        val path = exchange.requestURI.path
        val query = query(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (path.endsWith("/app/bearertoken")) return success(JSONObject().put("token", issueToken()))
        val auth = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if (auth == null || auth !in issuedTokens) return failure("INVALID_TOKEN")
        return when {
            path.endsWith("/device/add") -> registerDevice(query, jwtPayload(body))
            path.endsWith("/anondevice/update") -> success(JSONObject())
            path.endsWith("/device/updateconsent") -> {
                devices[query["deviceid"]]?.put("consent", query["devicestatus"])
                success(JSONObject())
            }
            path.endsWith("/getupdates") -> updates(query)
            path.endsWith("/getsdkconfig") -> success(JSONObject().put("next_check_after", System.currentTimeMillis() + 3_600_000L))
            path.endsWith("/engagement/add") -> {
                engagements.add(JSONObject(gunzip(body)))
                success(JSONObject())
            }
            path.contains("/exception/") -> {
                exceptions.add(path.substringAfterLast('/') to JSONObject(gunzip(body)))
                success(JSONObject())
            }
            path.endsWith("/user/register") -> success(JSONObject().put("userid", UUID.randomUUID().toString()))
            path.endsWith("/heatmap/add") || path.endsWith("/log/add") -> success(JSONObject())
            else -> failure("INVALID_ATTEMPT")
        }
    }

    private fun registerDevice(query: Map<String, String>, registration: JSONObject): JSONObject {
        val deviceId = query["deviceid"] ?: UUID.randomUUID().toString()
        devices[deviceId] = registration.put("consent", query["devicestatus"])
        val data = JSONObject()
            .put("deviceid", deviceId)
            .put("anondeviceid", UUID.randomUUID().toString())
            .put("modelid", devices.size.toLong())
            .put("osversionid", 1L)
            .put("timezoneid", 1L)
            .put("devicetypeid", 1L)
            .put("token", issueToken())
        if (query["isanonrequired"] == "true") {
            data.put("anon_token", issueToken()).put("time", System.currentTimeMillis())
        }
        return success(data)
    }

    /** Offers the latest version when the device registered an older app version. */
    private fun updates(query: Map<String, String>): JSONObject {
        val data = JSONObject()
        val offer = latestVersion
        val installed = devices[query["deviceid"]]?.optString("appversion").orEmpty()
        if (offer != null && compareVersions(offer.getString("currentversion"), installed) > 0) {
            data.put("appupdate", offer)
        }
        return success(data)
    }

    /** A JWT whose payload carries a session token encrypted with the private key. */
    private fun issueToken(): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, keyPair.private) }
        val session = Base64.getEncoder().encodeToString(cipher.doFinal(UUID.randomUUID().toString().toByteArray()))
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"none"}""".toByteArray())
        val payload = encoder.encodeToString(JSONObject().put("sessionToken", session).toString().toByteArray())
        val token = "$header.$payload.${encoder.encodeToString(UUID.randomUUID().toString().toByteArray())}"
        issuedTokens.add(token)
        return token
    }

    private fun jwtPayload(jwt: String): JSONObject =
        JSONObject(String(Base64.getUrlDecoder().decode(jwt.split(".")[1])))

    private fun gunzip(body: String): String =
        GZIPInputStream(ByteArrayInputStream(Base64.getMimeDecoder().decode(body))).readBytes().toString(Charsets.UTF_8)

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }

    private fun success(data: JSONObject) = JSONObject().put("result", "success").put("data", data)

    private fun failure(code: String) = JSONObject().put("result", "failure").put("error_code", code)

    companion object {
        fun compareVersions(a: String, b: String): Int {
            val x = a.split(".").map { it.toIntOrNull() ?: 0 }
            val y = b.split(".").map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }
    }
}
