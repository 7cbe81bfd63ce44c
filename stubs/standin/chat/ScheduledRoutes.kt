// Chat stand-in server's scheduled messages: the chat SDK's "v2/chats/<chid>/scheduledmessages" (schedule, list, send now, delete).
package standin.chat

import com.zoho.wms.common.HttpDataWraper
import java.text.SimpleDateFormat
import java.util.Hashtable
import java.util.TimeZone
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Keeps each chat's scheduled messages; at its time (or when sent now) a scheduled message is posted to the chat's
 * transcript as its creator's and leaves the schedule.
 */
object ScheduledRoutes {
    private val scheduled = LinkedHashMap<String, Hashtable<String, Any>>()
    private val timer = Timer("chat-standin-schedule", true)

    @JvmStatic
    fun register(server: ChatServer) {
        server.route("v2/chats/*/scheduledmessages") { call ->
            synchronized(scheduled) { chatCall(server, call.segment(2), server.chatType(call.segment(2)), call) }
        }
        server.route("v2/chats/*/scheduledmessages/*") { c -> synchronized(scheduled) { server.participant(c.segment(2), c); remove(c.segment(4), c) } }
        server.route("v2/chats/*/scheduledmessages/*/send") { c -> synchronized(scheduled) { server.participant(c.segment(2), c); send(server, c.segment(4)) } }
    }

    /** The chat's scheduled messages' texts, in creation order. */
    @JvmStatic
    fun texts(chid: String): List<String> = synchronized(scheduled) { inChat(chid).map { (it["message"] as Map<*, *>)["msg"] as String } }

    private fun inChat(chid: String) = scheduled.values.filter { it["chid"] == chid }

    private fun chatCall(server: ChatServer, chid: String, ctype: String, call: ChatServer.Call): Any {
        val user = server.participant(chid, call)
        return when (call.method) {
            "POST" -> {
                val body = call.body?.let { HttpDataWraper.getObject(it) as? Hashtable<*, *> }
                val id = body?.get("id")?.toString() ?: throw ChatServer.Failure(400, "id is required")
                val text = body["text"]?.toString() ?: throw ChatServer.Failure(400, "text is required")
                val zone = body["schedule_timezone"]?.toString()
                val time = body["schedule_time"]?.toString()?.let {
                    SimpleDateFormat("yyyyMMdd'T'HHmmss").apply { zone?.let { z -> timeZone = TimeZone.getTimeZone(z) } }.parse(it).time
                }
                val recipients = ArrayList(server.members(chid).map { Hashtable<String, Any>(mapOf("zuid" to it)) })
                val entry = Hashtable<String, Any>()
                entry["id"] = id
                entry["chid"] = chid
                entry["creator"] = user
                entry["message"] = Hashtable<String, Any>(mapOf("chid" to chid, "ctype" to ctype.toInt(), "msgid" to id, "msg" to text, "mtype" to 12))
                time?.let { entry["time"] = it }
                entry["created_time"] = System.currentTimeMillis()
                entry["chat_details"] = Hashtable<String, Any>(mapOf("chatid" to chid, "recipants" to HttpDataWraper.getString(recipients)))
                zone?.let { entry["timezone"] = it }
                body["schedule_status"]?.let { entry["schedule_status"] = it.toString() }
                scheduled[id] = entry
                time?.let { timer.schedule(java.util.Date(it)) { synchronized(scheduled) { if (id in scheduled) send(server, id) } } }
                Hashtable<String, Any>(mapOf("type" to "scheduled_message", "data" to entry))
            }
            "GET" -> Hashtable<String, Any>(mapOf("type" to "scheduled_messages", "data" to ArrayList(inChat(chid))))
            "DELETE" -> {
                inChat(chid).forEach { scheduled.remove(it["id"]) }
                ""
            }
            else -> throw ChatServer.Failure(405, "method ${call.method}")
        }
    }

    private fun remove(id: String, call: ChatServer.Call): Any {
        if (call.method != "DELETE") throw ChatServer.Failure(405, "method ${call.method}")
        scheduled.remove(id) ?: throw ChatServer.Failure(404, "no scheduled message $id")
        return ""
    }

    /** Posts the scheduled message to its chat (once) and drops it from the schedule. */
    private fun send(server: ChatServer, id: String): Any {
        val entry = scheduled.remove(id) ?: throw ChatServer.Failure(404, "no scheduled message $id")
        server.post(entry["chid"] as String, entry["creator"] as String, (entry["message"] as Map<*, *>)["msg"] as String, null)
        return ""
    }
}
