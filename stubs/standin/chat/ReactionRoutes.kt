// Chat stand-in server's reactions: the chat SDK's "api/v2/chats/<chid>/messages/<msguid>/reactions" (the list; the
// caller's reaction, added or taken back) and "api/v2/emojis" (the caller's most used smileys).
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
        server.route("api/v2/emojis") { call -> used(server, server.signedIn(call)) }
    }

    /**
     * The smileys the user reacted with and sent (":code:" in their messages) by kind ("cliq"; "animated", ":code!:";
     * "emoji", any other reaction), each code with its count, most used first.
     */
    private fun used(server: ChatServer, user: String): Hashtable<String, Any> {
        val reacted = synchronized(reactions) {
            reactions.values.flatMap { emojis -> emojis.filterValues { users -> users.any { it.split(":", limit = 3)[1] == user } }.keys }
        }
        val sent = server.chatsOf(user).keys.flatMap { chid -> server.messages(chid).filter { it["sender"] == user } }
            .flatMap { message -> Regex(":[^:\\s$]+:").findAll(message["msg"] as? String ?: "").map { it.value }.toList() }
        val kinds = LinkedHashMap<String, LinkedHashMap<String, Int>>()
        (reacted + sent).groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.forEach { (code, count) ->
            val kind = if (code.endsWith("!:")) "animated" else if (code.length > 1 && code.startsWith(":") && code.endsWith(":")) "cliq" else "emoji"
            kinds.getOrPut(kind) { LinkedHashMap() }[code] = count
        }
        return Hashtable<String, Any>(kinds)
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
