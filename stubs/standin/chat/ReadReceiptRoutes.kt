// Chat stand-in server's read receipts: the chat SDK's "api/v2/chats/<chid>/messages/<msguid>" (fields=read_status).
package standin.chat

import java.util.Hashtable

/** Keeps who has read each message; a message's read status lists the chat's members other than its sender. */
object ReadReceiptRoutes {
    private val reads = HashMap<String, LinkedHashMap<String, Long>>()

    /** Serves the read status of a message of a chat. */
    @JvmStatic
    fun register(server: ChatServer) {
        server.route("api/v2/chats/*/messages/*") { call ->
            val chid = call.segment(3)
            val msguid = call.segment(5)
            server.participant(chid, call)
            if (call.method != "GET") throw ChatServer.Failure(405, "method ${call.method}")
            val message = server.messages(chid).firstOrNull { it["msguid"] == msguid }
                ?: throw ChatServer.Failure(404, "no message $msguid in $chid")
            val readers = synchronized(reads) { HashMap(reads[msguid].orEmpty()) }
            val status = ArrayList<Hashtable<String, Any>>()
            for (member in server.members(chid)) {
                if (member == message["sender"]) continue
                val entry = Hashtable<String, Any>(mapOf("id" to member, "name" to (UserRoutes.name(member) ?: member), "is_read" to (member in readers)))
                readers[member]?.let { entry["time"] = it }
                status += entry
            }
            Hashtable<String, Any>(mapOf("read_status" to status))
        }
    }

    /** The user has read the message. */
    @JvmStatic
    fun read(msguid: String, zuid: String) = synchronized(reads) {
        reads.getOrPut(msguid) { LinkedHashMap() }[zuid] = System.currentTimeMillis()
    }
}
