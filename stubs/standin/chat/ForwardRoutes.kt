// Chat stand-in server's forwarding: the chat SDK's "api/v1/chats/<chid>/forward" (messages of a chat sent on to other chats).
package standin.chat

import java.util.Hashtable

/** Sends the named messages of a chat, as the caller's, to each of the caller's chats picked. */
object ForwardRoutes {
    @JvmStatic
    fun register(server: ChatServer) {
        server.route("api/v1/chats/*/forward") { call -> forward(server, call.segment(3), call) }
    }

    private fun forward(server: ChatServer, chid: String, call: ChatServer.Call): Any {
        if (call.method != "POST") throw ChatServer.Failure(405, "method ${call.method}")
        val user = server.participant(chid, call)
        if (call.param("userids") != null) throw ChatServer.Failure(400, "forwarding to users is not kept: pick their chats")
        val targets = call.param("fwdchidlists")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?: throw ChatServer.Failure(400, "fwdchidlists is required")
        // "ids" is one text, "[id,...]", its ids quoted or not.
        val ids = call.param("ids")?.trim()?.removePrefix("[")?.removeSuffix("]")?.split(",")
            ?.map { it.trim().trim('"') }?.filter { it.isNotEmpty() }
            ?: throw ChatServer.Failure(400, "ids are required")
        for (target in targets) {
            if (user !in server.members(target)) throw ChatServer.Failure(403, "not a participant of $target")
        }
        return Hashtable<String, Any>(mapOf("data" to forward(server, chid, user, ids, targets)))
    }

    /**
     * Sends the chat's messages [ids] as the user's to each chat of [targets]; each names in its meta where it was forwarded
     * from ("forward_info": the chat, its title, the message and its sender). Returns the acks.
     */
    @JvmStatic
    fun forward(server: ChatServer, chid: String, user: String, ids: List<String>, targets: List<String>): List<Hashtable<String, Any>> {
        val messages = ids.map { id ->
            server.messages(chid).firstOrNull { it["msguid"] == id } ?: throw ChatServer.Failure(404, "no message $id in $chid")
        }
        val sent = ArrayList<Hashtable<String, Any>>()
        for (target in targets) {
            for (message in messages) {
                val from = Hashtable<String, Any>(mapOf("chid" to chid, "msguid" to message["msguid"], "sender" to message["sender"]))
                server.chatsOf(user)[chid]?.let { from["chat_title"] = it }
                val meta = Hashtable<String, Any>(mapOf("forward_info" to from))
                // The message as kept: a text, or a file's table (a contact's, a location's) with its type, mode, name and url.
                val kept = message.filterKeys { it in listOf("msg", "mtype", "mode", "file", "url") }
                sent += server.send(target, user, "", null, null, kept + ("meta" to meta))
            }
        }
        return sent
    }
}
