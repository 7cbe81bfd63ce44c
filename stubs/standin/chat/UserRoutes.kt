// Chat stand-in server's user directory: the chat SDK's "api/v2/users" (the organisation's users) and "api/v2/users/<zuid>" (one user's fields).
package standin.chat

import java.util.Hashtable
import java.util.concurrent.ConcurrentHashMap

/** Keeps the organisation's users (id, display name, email) and answers a signed-in caller's request for one of them. */
object UserRoutes {
    private val users = ConcurrentHashMap<String, Hashtable<String, Any>>()

    @JvmStatic
    fun addUser(server: ChatServer, zuid: String, displayName: String, email: String) {
        users[zuid] = Hashtable<String, Any>(mapOf("zuid" to zuid, "display_name" to displayName, "email_id" to email, "status" to "active"))
    }

    /** A user's display name, or null for a user not in the directory. */
    @JvmStatic
    fun name(zuid: String): String? = users[zuid]?.get("display_name") as String?

    @JvmStatic
    fun register(server: ChatServer) {
        server.route("api/v2/users/*") { call ->
            server.signedIn(call)
            val zuid = call.segment(3)
            Hashtable<String, Any>(mapOf("data" to Hashtable(users[zuid] ?: throw ChatServer.Failure(404, "no user $zuid"))))
        }
        // The organisation's active users, those whose name holds "search" when it is given; asked in a network, each
        // carries that organisation's id (zoid), as the app's colleague searches look for.
        server.route("api/v2/users") { call ->
            server.signedIn(call)
            val search = call.param("search")
            val list = users.values.filter { search == null || it["display_name"].toString().contains(search, ignoreCase = true) }
            Hashtable<String, Any>(mapOf("data" to ArrayList(list.map { Hashtable(it).apply { call.headers["x-standin-network"]?.let { org -> put("zoid", org) } } })))
        }
    }
}
