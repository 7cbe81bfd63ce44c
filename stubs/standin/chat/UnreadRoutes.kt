// Chat stand-in server's unread marks: the chat SDK's "api/v2/chats/<chid>/unread" (a message's Mark as unread).
package standin.chat

import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

/** Keeps, for each chat, the message each participant has marked the chat unread from (a message of its transcript). */
object UnreadRoutes {
    private val unread = HashMap<String, HashMap<String, String>>()

    @JvmStatic
    fun register(server: ChatServer) {
        server.route("api/v2/chats/*/unread") { call -> mark(server, call.segment(3), call) }
    }

    private fun mark(server: ChatServer, chid: String, call: ChatServer.Call): Any {
        if (call.method != "POST") throw ChatServer.Failure(405, "method ${call.method}")
        val user = server.participant(chid, call)
        val body = call.body?.takeIf { it.startsWith("{") }?.let { HttpDataWraper.getObject(it) as? Hashtable<*, *> }
        val id = body?.get("message_id")?.toString() ?: throw ChatServer.Failure(400, "message_id is required")
        val message = server.messages(chid).firstOrNull { it["msguid"] == id } ?: throw ChatServer.Failure(404, "no message $id in $chid")
        synchronized(unread) { unread.getOrPut(chid) { HashMap() }[user] = id }
        return Hashtable<String, Any>(mapOf("data" to Hashtable<String, Any>(mapOf("chat_id" to chid, "message_id" to id, "time" to message["time"]!!))))
    }

    /** The message of [chid] that [user] marked the chat unread from, or null when none. */
    @JvmStatic
    fun unreadFrom(chid: String, user: String): String? = synchronized(unread) { unread[chid]?.get(user) }
}
