// Chat stand-in server's custom stickers: the chat SDK's "api/v2/stickers" (the organisation's stickers, or the caller's own).
package standin.chat

import java.util.Hashtable

/** Keeps the stickers made in the organisation; lists those of a scope ("organization", else the caller's private ones). */
object StickerRoutes {
    private val stickers = ArrayList<Hashtable<String, Any>>()

    @JvmStatic
    fun register(server: ChatServer) {
        server.route("api/v2/stickers") { call ->
            val user = server.signedIn(call)
            val scope = call.param("scope")
            val status = call.param("status")
            val search = call.param("search").orEmpty()
            val list = synchronized(stickers) {
                stickers.filter {
                    (if (scope == "organization") it["scope"] == "organization" else it["scope"] == "private" && (it["creator"] as Map<*, *>)["id"] == user) &&
                        (status == null || it["status"] == status) && (it["smiley_name"] as String).startsWith(search)
                }.map { Hashtable(it) }
            }
            Hashtable<String, Any>(mapOf("data" to ArrayList(list), "type" to "sticker"))
        }
    }

    /** A sticker the user made, shared with the organisation and enabled; returns its key. */
    @JvmStatic
    fun add(user: String, name: String): String = synchronized(stickers) {
        val id = (stickers.size + 1).toString()
        val key = "stk$id"
        stickers += Hashtable<String, Any>(
            mapOf(
                "smiley_id" to id, "smiley_key" to key, "smiley_name" to name, "smiley_type" to "sticker",
                "scope" to "organization", "status" to "enabled", "created_time" to System.currentTimeMillis(),
                "creator" to Hashtable<String, Any>(mapOf("id" to user)),
                "copied_from" to Hashtable<String, Any>(mapOf("id" to user, "name" to name))
            )
        )
        key
    }
}
