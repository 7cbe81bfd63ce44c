// Chat stand-in server's pinned messages: the chat SDK's "v2/chats/<chid>/pinmessages" (pin, list, unpin).
package standin.chat

import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

/** Keeps each chat's pinned messages (a message of the chat's transcript, by its msguid), in pin order. */
object PinRoutes {
    private val pins = HashMap<String, ArrayList<Hashtable<String, Any>>>()

    @JvmStatic
    fun register(server: ChatServer) {
        server.route("v2/chats/*/pinmessages") { call -> synchronized(pins) { handle(server, call.segment(2), call) } }
    }

    /** The chat's pins (message ids, in order). */
    @JvmStatic
    fun pinned(chid: String): List<String> = synchronized(pins) { pins[chid].orEmpty().map { it["message_id"] as String } }

    private fun handle(server: ChatServer, chid: String, call: ChatServer.Call): Any {
        val user = server.participant(chid, call)
        val list = pins.getOrPut(chid) { ArrayList() }
        val body = call.body?.takeIf { it.startsWith("{") }?.let { HttpDataWraper.getObject(it) as? Hashtable<*, *> }
        return when (call.method) {
            "POST" -> {
                val id = body?.get("message_id")?.toString() ?: throw ChatServer.Failure(400, "message_id is required")
                val message = server.messages(chid).firstOrNull { it["msguid"] == id }
                    ?: throw ChatServer.Failure(404, "no message $id in $chid")
                val primary = body["primary"] == true
                val now = System.currentTimeMillis()
                val pin = Hashtable<String, Any>()
                pin["chat_id"] = chid
                pin["message_id"] = id
                pin["message"] = message
                pin["creator"] = Hashtable<String, Any>(mapOf("id" to user, "name" to user))
                pin["created_time"] = now
                pin["last_modified_time"] = now
                pin["expiry_time"] = (body["expiry_time"] as? Number)?.toLong() ?: -1L
                pin["primary"] = primary
                list.removeAll { it["message_id"] == id }
                if (primary) list.add(0, pin) else list.add(pin)
                reply(pin)
            }
            "GET" -> if (call.param("primary") == "true") {
                list.firstOrNull { it["primary"] == true } ?: Hashtable<String, Any>()
            } else {
                val limit = call.param("limit")?.toIntOrNull() ?: list.size
                reply(ArrayList(list.take(limit)))
            }
            "DELETE" -> {
                val ids = (body?.get("message_ids") as? List<*>)?.map { it.toString() }
                if (ids == null) list.clear() else list.removeAll { it["message_id"] in ids }
                ""
            }
            else -> throw ChatServer.Failure(405, "method ${call.method}")
        }
    }

    private fun reply(data: Any) = Hashtable<String, Any>(mapOf("data" to data, "type" to "pinned_messages", "url" to "", "syncToken" to ""))
}
