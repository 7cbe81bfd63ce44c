// Chat stand-in server's answers to the composer's suggestions: a chat's participants ("v1/chats/<chid>/participants", a
// channel's "@"), the organisation's commands ("api/v2/commands", a "/") and a link's preview ("api/v2/linkpreviews").
package standin.chat

import java.util.Hashtable

/**
 * Answers from what the stand-in holds: a chat's members (with their names in the directory, those whose name holds
 * "search" when it is given), no commands, and no preview for a link (it knows none).
 */
object SuggestionRoutes {
    @JvmStatic
    fun register(server: ChatServer) {
        server.route("v1/chats/*/participants") { call ->
            val chid = call.segment(2)
            server.participant(chid, call)
            val search = call.param("search")
            val users = server.members(chid).map { zuid -> zuid to (UserRoutes.name(zuid) ?: zuid) }
                .filter { (_, name) -> search == null || name.contains(search, ignoreCase = true) }
                .map { (zuid, name) -> Hashtable<String, Any>(mapOf("zuid" to zuid, "dname" to name)) }
            Hashtable<String, Any>(mapOf("data" to Hashtable<String, Any>(mapOf("users" to ArrayList(users)))))
        }
        server.route("api/v2/commands") { call ->
            server.signedIn(call)
            Hashtable<String, Any>(mapOf("data" to ArrayList<Any>()))
        }
        server.route("api/v2/linkpreviews") { call ->
            server.signedIn(call)
            Hashtable<String, Any>()
        }
    }
}
