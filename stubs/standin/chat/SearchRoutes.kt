// Chat stand-in server's message search: the chat SDK's "api/v1/messagesearch" (the caller's messages whose text holds the searched text).
package standin.chat

import java.util.Hashtable

/** Finds, newest first, the messages of the caller's chats whose text contains the "message" parameter (any case). */
object SearchRoutes {
    @JvmStatic
    fun register(server: ChatServer) {
        server.route("api/v1/messagesearch") { call -> search(server, call) }
    }

    private fun search(server: ChatServer, call: ChatServer.Call): Any {
        val user = server.signedIn(call)
        val text = call.param("message")?.trim()
        if (text.isNullOrEmpty()) throw ChatServer.Failure(400, "message is required")
        val limit = call.param("lim")?.toIntOrNull() ?: 20
        val found = ArrayList<Hashtable<String, Any>>()
        for ((chid, title) in server.chatsOf(user)) {
            for (msg in server.messages(chid)) {
                if (!msg["msg"].toString().contains(text, ignoreCase = true)) continue
                found += Hashtable<String, Any>().apply {
                    put("chid", chid)
                    put("ctitle", title)
                    put("message", msg["msg"].toString())
                    put("msguid", msg["msguid"].toString())
                    put("sender", msg["sender"].toString())
                    put("sendername", msg["dname"].toString())
                    put("time", msg["time"].toString())
                }
            }
        }
        found.sortByDescending { it["time"].toString().toLong() }
        val data = Hashtable<String, Any>()
        data["messages"] = ArrayList(found.take(limit))
        return Hashtable<String, Any>().apply {
            put("code", 200)
            put("data", data)
            put("status", "success")
        }
    }
}
