// Chat stand-in server's read marks: the chat SDK's "propagatemsgseen.api" (the caller has seen a chat's messages: a
// notification's mark-read action, or a reply sent from the notification).
package standin.chat

import java.util.Hashtable

/** Keeps, for each chat, the time of the latest message each participant has seen. */
object SeenRoutes {
    private val seen = HashMap<String, HashMap<String, String>>()

    @JvmStatic
    fun register(server: ChatServer) {
        server.route("propagatemsgseen.api") { call ->
            val chid = call.param("chid") ?: throw ChatServer.Failure(400, "chid is required")
            val user = server.participant(chid, call)
            val time = server.messages(chid).lastOrNull()?.get("time")?.toString() ?: "0"
            synchronized(seen) { seen.getOrPut(chid) { HashMap() }[user] = time }
            Hashtable<String, Any>(mapOf("chid" to chid, "seen_time" to time))
        }
    }

    /** The time of the latest message of [chid] that [user] has seen, or null when none. */
    @JvmStatic
    fun seenBy(chid: String, user: String): String? = synchronized(seen) { seen[chid]?.get(user) }
}
