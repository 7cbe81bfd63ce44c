// Chat stand-in server's chat creation: the chat SDK's "createim.api" (CreateChatUtil, CreateChatTask: a chat of the caller and the users it lists).
package standin.chat

import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper
import java.net.URLDecoder
import java.util.Hashtable
import java.util.UUID

/**
 * Makes a chat of the caller and the users of "userList" (comma-separated), titled "title" (which the client sends
 * URL-encoded) or else by the others' names; a one-to-one chat the two already share is that chat. Answers as the client
 * reads it: [{"objString": {"chid", "title", "pcount", "users" (a list of {zuid, dname} as text), "recipants"}}].
 */
object CreateChatRoutes {
    @JvmStatic
    fun register(server: ChatServer) {
        server.route("createim.api") { call -> create(server, call) }
    }

    private fun create(server: ChatServer, call: ChatServer.Call): Any {
        val user = server.signedIn(call)
        val others = call.param("userList").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() && it != user }.distinct()
        if (others.isEmpty()) throw ChatServer.Failure(400, "userList is required")
        val members = listOf(user) + others
        fun name(zuid: String) = UserRoutes.name(zuid) ?: zuid
        val title = call.param("title")?.let { URLDecoder.decode(it, "UTF-8") }?.takeIf { it.isNotBlank() } ?: others.joinToString(", ") { name(it) }
        val chid = server.chatsOf(user).keys.firstOrNull { members.size == 2 && server.members(it) == members.toSet() }
            ?: ("CT_" + UUID.randomUUID().toString().replace("-", "")).also {
                server.addChat(it, title, BaseChatAPI.handlerType.CHAT.getNumericType().toString(), *members.toTypedArray())
            }
        val users = ArrayList(members.map { Hashtable<String, Any>(mapOf("zuid" to it, "dname" to name(it))) })
        val chat = Hashtable<String, Any>(
            mapOf(
                "chid" to chid, "title" to (server.chatsOf(user)[chid] ?: title), "pcount" to members.size.toString(),
                "users" to HttpDataWraper.getString(users), "recipants" to members.joinToString(",")
            )
        )
        return ArrayList(listOf(Hashtable<String, Any>(mapOf("objString" to chat))))
    }
}
