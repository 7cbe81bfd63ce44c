// Chat stand-in server's reactions: the chat SDK's "api/v2/chats/<chid>/messages/<msguid>/reactions" (the list; the
// caller's reaction, added or taken back).
package standin.chat

import java.util.Hashtable

/** Keeps each message's reactions: emoji code → the users who reacted with it ("time:zuid:name", in order). */
object ReactionRoutes {
    private val reactions = HashMap<String, LinkedHashMap<String, ArrayList<String>>>()

    /** Serves the reactions of a message of a chat; the caller adds its own (POST, "emoji_code") or takes it back (DELETE). */
    @JvmStatic
    fun register(server: ChatServer) {
        server.route("api/v2/chats/*/messages/*/reactions") { call ->
            val chid = call.segment(3)
            val msguid = call.segment(5)
            val user = server.participant(chid, call)
            when (call.method) {
                "GET" -> Hashtable<String, Any>(mapOf("data" to of(msguid)))
                "POST" -> {
                    val code = call.param("emoji_code") ?: throw ChatServer.Failure(400, "emoji_code is required")
                    if (code !in reactedWith(msguid, user)) react(msguid, user, user, code)
                    ""
                }
                "DELETE" -> {
                    val code = call.param("emoji_code") ?: throw ChatServer.Failure(400, "emoji_code is required")
                    takeBack(msguid, user, code)
                    ""
                }
                else -> throw ChatServer.Failure(405, call.method)
            }
        }
    }

    /** The emoji codes the user reacted to the message with. */
    @JvmStatic
    fun reactedWith(msguid: String, zuid: String): List<String> = synchronized(reactions) {
        reactions[msguid].orEmpty().filterValues { users -> users.any { it.split(":", limit = 3)[1] == zuid } }.keys.toList()
    }

    /** A user's reaction to the message. */
    @JvmStatic
    fun react(msguid: String, zuid: String, name: String, emoji: String) = synchronized(reactions) {
        reactions.getOrPut(msguid) { LinkedHashMap() }.getOrPut(emoji) { ArrayList() } += "${System.currentTimeMillis()}:$zuid:$name"
    }

    /** Takes back a user's reaction to the message with an emoji (an emoji no one reacted with any more goes). */
    private fun takeBack(msguid: String, zuid: String, emoji: String) = synchronized(reactions) {
        val users = reactions[msguid]?.get(emoji) ?: return@synchronized
        users.removeAll { it.split(":", limit = 3)[1] == zuid }
        if (users.isEmpty()) reactions[msguid]?.remove(emoji)
    }

    /** The message's reactions: emoji code → ["time:zuid:name", …]. */
    @JvmStatic
    fun of(msguid: String): Hashtable<String, Any> = synchronized(reactions) {
        Hashtable<String, Any>().also { table -> reactions[msguid]?.forEach { (emoji, users) -> table[emoji] = ArrayList(users) } }
    }
}
