// Chat stand-in server's starred messages: the chat SDK's "api/v1/stars" (star) and "api/v1/stars/<message id>_<chid>" (unstar).
package standin.chat

import java.util.Hashtable

/**
 * Keeps each user's starred messages with their level (1-5). The SDK names a message by its msguid or by
 * "<sender>_<time>" (as the media previews do); the star is kept on the message of the chat it names.
 */
object StarRoutes {
    private val stars = HashMap<String, Hashtable<String, Any>>()

    @JvmStatic
    fun register(server: ChatServer) {
        server.route("api/v1/stars") { call -> synchronized(stars) { star(server, call) } }
        // "<message id>_<chid>", as the star was asked for.
        server.route("api/v1/stars/*") { c -> synchronized(stars) { unstar(server, c.segment(3), c) } }
    }

    /** The user's starred messages: msguid → level. */
    @JvmStatic
    fun starred(user: String): Map<String, Int> = synchronized(stars) {
        stars.filterKeys { it.startsWith("$user:") }.values.associate { it["msguid"] as String to it["type"] as Int }
    }

    private fun star(server: ChatServer, call: ChatServer.Call): Any {
        if (call.method != "POST") throw ChatServer.Failure(405, "method ${call.method}")
        val chid = call.param("chid") ?: throw ChatServer.Failure(400, "chid is required")
        val user = server.participant(chid, call)
        val id = call.param("msguid") ?: throw ChatServer.Failure(400, "msguid is required")
        val type = call.param("type")?.toIntOrNull()?.takeIf { it in 1..5 } ?: throw ChatServer.Failure(400, "type is 1 to 5")
        val message = server.messages(chid).firstOrNull { it["msguid"] == id || "${it["sender"]}_${it["time"]}" == id }
            ?: throw ChatServer.Failure(404, "no message $id in $chid")
        val key = "$user:${id}_$chid"
        val star = Hashtable<String, Any>()
        star["chid"] = chid
        star["msguid"] = message["msguid"]!!
        star["msgtime"] = message["time"]!!
        star["type"] = type
        stars[key] = star
        return Hashtable<String, Any>(mapOf("data" to star))
    }

    private fun unstar(server: ChatServer, name: String, call: ChatServer.Call): Any {
        if (call.method != "DELETE") throw ChatServer.Failure(405, "method ${call.method}")
        val key = "${server.signedIn(call)}:$name"
        server.participant(stars[key]?.get("chid") as? String ?: throw ChatServer.Failure(404, "not starred"), call)
        val star = stars.remove(key) ?: throw ChatServer.Failure(404, "not starred")
        return Hashtable<String, Any>(mapOf("data" to star))
    }
}
