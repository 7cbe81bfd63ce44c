// Chat stand-in server's reminders: the chat SDK's "api/v2/reminders" (create) and "api/v2/reminders/<id>/complete".
package standin.chat

import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import java.util.UUID

/**
 * Keeps the reminders users create: for the creator, for other users ("user_ids") or for chats ("chat_ids"), with
 * the message they refer to; each assignee completes its own.
 */
object ReminderRoutes {
    private val reminders = LinkedHashMap<String, Hashtable<String, Any>>()

    @JvmStatic
    fun register(server: ChatServer) {
        server.route("api/v2/reminders") { call -> synchronized(reminders) { create(server, call) } }
        server.route("api/v2/reminders/*/complete") { c ->
            synchronized(reminders) { complete(server, reminders[c.segment(3)] ?: throw ChatServer.Failure(404, "no reminder ${c.segment(3)}"), c) }
        }
    }

    /** The reminders kept, as the SDK reads them back (id, content, time, creator, users or chats, message). */
    @JvmStatic
    fun all(): List<Hashtable<String, Any>> = synchronized(reminders) { reminders.values.toList() }

    private fun create(server: ChatServer, call: ChatServer.Call): Any {
        val user = server.signedIn(call)
        if (call.method != "POST") throw ChatServer.Failure(405, "method ${call.method}")
        val body = call.body?.let { HttpDataWraper.getObject(it) as? Hashtable<*, *> }
            ?: throw ChatServer.Failure(400, "a JSON body is required")
        // Without content, a reminder of a message takes the message's text.
        val message = body["message"] as? Map<*, *>
        val content = body["content"]?.toString()
            ?: message?.let { m ->
                server.messages(m["chat_id"].toString()).firstOrNull { it["time"] == m["time"]?.toString() && it["sender"] == m["sender_id"]?.toString() }
            }?.get("msg")?.toString()
            ?: throw ChatServer.Failure(400, "content is required")
        val id = UUID.randomUUID().toString()
        val reminder = Hashtable<String, Any>()
        reminder["id"] = id
        reminder["content"] = content
        (body["time"] as? Number)?.let { reminder["time"] = it.toLong() }
        reminder["creator"] = Hashtable<String, Any>(mapOf("id" to user, "name" to user))
        reminder["creation_time"] = System.currentTimeMillis()
        val chats = body["chat_ids"] as? List<*>
        if (chats != null) {
            for (chid in chats) {
                if (user !in server.members(chid.toString())) throw ChatServer.Failure(403, "not a participant of $chid")
            }
            reminder["chats"] = ArrayList(chats.map { Hashtable<String, Any>(mapOf("chat_id" to it.toString(), "completed" to false)) })
        } else {
            val users = listOf(user) + (body["user_ids"] as? List<*>).orEmpty().map { it.toString() }
            reminder["users"] = ArrayList(users.distinct().map { Hashtable<String, Any>(mapOf("id" to it, "completed" to false)) })
        }
        message?.let { reminder["message"] = Hashtable<Any, Any>(it.filterValues { v -> v != null } as Map<Any, Any>) }
        reminders[id] = reminder
        return reminder
    }

    /** Marks the caller's part (its own entry, or that of a chat it is in) completed. */
    private fun complete(server: ChatServer, reminder: Hashtable<String, Any>, call: ChatServer.Call): Any {
        val user = server.signedIn(call)
        val assignees = (reminder["users"] ?: reminder["chats"]) as List<*>
        val mine = assignees.map { it as Hashtable<String, Any> }
            .filter { it["id"] == user || (it["chat_id"] as? String)?.let { chid -> user in server.members(chid) } == true }
        if (mine.isEmpty()) throw ChatServer.Failure(403, "not an assignee")
        mine.forEach { it["completed"] = true; it["completed_time"] = System.currentTimeMillis() }
        return reminder
    }
}
