// Push service stand-in: Firebase Installations (https://firebaseinstallations.googleapis.com, served on this machine
// through SecureFront) and the token service of Google Play services that firebase-messaging asks for a device's
// registration token (a Messenger bound by the intent com.google.android.c2dm.intent.REGISTER).
package standin.push

import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.sun.net.httpserver.HttpExchange
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import org.json.JSONObject
import standin.chat.SecureFront

/**
 * Keeps the installations it registered (with their refresh and auth tokens) and the registration tokens it issued.
 * A token is issued only to an installation that shows an auth token of its own; the same app, installation and sender
 * get the same token until it is deleted.
 */
class PushServer {
    class Installation(val fid: String, val appId: String, val project: String, val refreshToken: String) {
        val authTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    /** Installations by FID. */
    val installations = ConcurrentHashMap<String, Installation>()

    /** Registration tokens by "<package>/<FID>/<sender>". */
    val tokens = ConcurrentHashMap<String, String>()

    private val front = SecureFront("googleapis.com")

    fun start(): PushServer {
        front.start(::serve)
        return this
    }

    /** Points this JVM's https settings at this server again (see [SecureFront.point]). */
    fun point() = front.point()

    /** The token service's binder: a Messenger answering each request with its registration (see [register]). */
    fun binder(): IBinder = Messenger(Handler(Looper.getMainLooper()) { request ->
        val answer = Bundle()
        if (request.what == 1) {
            answer.putBundle("data", register(request.data.getString("pkg"), request.data.getBundle("data") ?: Bundle.EMPTY))
        } else {
            answer.putBoolean("unsupported", true)
        }
        request.replyTo.send(Message.obtain().apply { arg1 = request.arg1; data = answer })
        true
    }).binder

    /**
     * A registration request of firebase-messaging (appid: the FID, sender, Goog-Firebase-Installations-Auth, delete):
     * the token ("registration_id"), "unregistered" for a deletion, or an "error".
     */
    fun register(pkg: String?, request: Bundle): Bundle {
        val fid = request.getString("appid")
        val sender = request.getString("sender")
        val answer = Bundle()
        if (pkg == null || fid == null || sender == null) {
            answer.putString("error", "INVALID_PARAMETERS")
        } else if (installations[fid]?.authTokens?.contains(request.getString("Goog-Firebase-Installations-Auth")) != true) {
            answer.putString("error", "AUTHENTICATION_FAILED")
        } else if (request.getString("delete") == "1") {
            tokens.remove("$pkg/$fid/$sender")
            answer.putString("unregistered", pkg)
        } else {
            answer.putString("registration_id", tokens.computeIfAbsent("$pkg/$fid/$sender") { "$fid:" + secret() })
        }
        return answer
    }

    /** Firebase Installations (v1): create an installation, generate its auth token, delete it. */
    private fun serve(exchange: HttpExchange) {
        val (status, reply) = try {
            handle(exchange)
        } catch (e: Exception) {
            400 to JSONObject().put("error", JSONObject().put("code", 400).put("message", e.toString()))
        }
        val bytes = reply.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun handle(exchange: HttpExchange): Pair<Int, JSONObject> {
        val path = exchange.requestURI.path.removePrefix("/v1/projects/").split("/")
        val project = path[0]
        val body = exchange.requestBody.use { input ->
            (if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(input) else input).readBytes()
        }.toString(Charsets.UTF_8)
        if (exchange.requestHeaders.getFirst("x-goog-api-key").isNullOrEmpty()) return unauthorized()
        if (exchange.requestMethod == "POST" && path.size == 2 && path[1] == "installations") {
            val request = JSONObject(body)
            val fid = request.getString("fid")
            val installation = Installation(fid, request.getString("appId"), project, secret())
            installations[fid] = installation
            return 200 to JSONObject().put("name", "projects/$project/installations/$fid").put("fid", fid)
                .put("refreshToken", installation.refreshToken).put("authToken", authToken(installation))
        }
        val installation = path.getOrNull(2)?.let { installations[it] }?.takeIf { it.project == project }
            ?: return 404 to JSONObject().put("error", JSONObject().put("code", 404).put("message", "no installation"))
        if (exchange.requestHeaders.getFirst("Authorization") != "FIS_v2 ${installation.refreshToken}") return unauthorized()
        return when {
            exchange.requestMethod == "POST" && path.size == 4 && path[3] == "authTokens:generate" -> 200 to authToken(installation)
            exchange.requestMethod == "DELETE" && path.size == 3 -> {
                installations.remove(installation.fid)
                tokens.keys.removeIf { it.split("/")[1] == installation.fid }
                200 to JSONObject()
            }
            else -> 404 to JSONObject().put("error", JSONObject().put("code", 404).put("message", "no endpoint"))
        }
    }

    /** A new auth token of the installation, good for a week. */
    private fun authToken(installation: Installation): JSONObject {
        val token = secret()
        installation.authTokens.add(token)
        return JSONObject().put("token", token).put("expiresIn", "604800s")
    }

    private fun unauthorized() = 401 to JSONObject().put("error", JSONObject().put("code", 401).put("message", "unauthorized"))

    private fun secret() = Base64.getUrlEncoder().withoutPadding().encodeToString(UUID.randomUUID().toString().toByteArray())
}
