// Chat stand-in server's organisation: its settings in the client sync (app account, module config, service settings) and channel creation ("api/v1/channels").
package standin.chat

import com.zoho.messenger.api.BaseChatAPI
import java.util.Hashtable
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Serves the organisation's settings as its admin set them, and makes channels of the caller and the users named. Its
 * admin allowed what the chat screens offer (a test that needs one off takes it out): channels (members create the
 * organisation's), group chats, starred messages, reminders, stickers, pinned messages, read receipts, reactions, and
 * edit and delete of one's own messages.
 */
object OrgRoutes {
    private fun enabled(vararg actions: String) = Hashtable<String, Any>(
        mapOf("status" to "enabled", "actions" to Hashtable<String, Any>(actions.associateWith { "enabled" }))
    )

    /** Module name → its settings ({"status": "enabled", "actions": {…}}), as the client sync hands them on. */
    @JvmField
    val moduleConfig = ConcurrentHashMap<String, Any>(
        mapOf(
            "channels" to enabled(), "org_channels" to enabled("create"),
            "group_chat" to enabled("create", "forward", "download", "attachments"),
            "starred_message" to enabled(), "reminders" to enabled(), "stickers" to enabled("use"),
            "messaging" to Hashtable<String, Any>(
                mapOf("status" to "enabled", "configs" to Hashtable<String, Any>(mapOf("sticky_message" to true, "read_receipt" to true, "sticker" to true)))
            )
        )
    )

    /** The user's own settings for messages ("editmessage", "deletemessage": may edit / delete own messages), as the client sync hands them on. */
    @JvmField
    val userModuleHash = ConcurrentHashMap<String, Boolean>(mapOf("editmessage" to true, "deletemessage" to true))

    /** The service's settings (its "all_configs": "reactions", …) → value, as the client sync hands them on. */
    @JvmField
    val serviceConfig = ConcurrentHashMap<String, Any>(mapOf("reactions" to true, "cliq_android_scheduled_msg" to true))

    /** The organisation's app account (null: the network of the caller, the organisation's chat space, is it). */
    @JvmField
    @Volatile
    var appAccountId: String? = null

    private val channels = ConcurrentHashMap<String, Hashtable<String, Any>>()

    /** A channel of the users, as if made here. */
    @JvmStatic
    fun addChannel(server: ChatServer, name: String, vararg users: String): String {
        val chid = "CT_" + UUID.randomUUID().toString().replace("-", "")
        server.addChat(chid, name, BaseChatAPI.handlerType.CHANNEL.getNumericType().toString(), *users)
        channels[chid] = Hashtable<String, Any>(mapOf("chid" to chid, "cn" to name, "oc_id" to "O" + chid.substring(3), "st" to "1", "cr" to users[0], "sc" to "1", "cd" to ""))
        return chid
    }

    /** The client sync's answer (non-state-supported): the organisation's app account, if any (else the caller's [network]). */
    @JvmStatic
    @JvmOverloads
    fun clientSync(network: String? = null): Hashtable<String, Any> {
        val data = Hashtable<String, Any>()
        (appAccountId ?: network)?.let { data["orgprops"] = Hashtable<String, Any>(mapOf("appaccountid" to Hashtable<String, Any>(mapOf("value" to it)))) }
        return Hashtable<String, Any>(mapOf("data" to data))
    }

    @JvmStatic
    fun register(server: ChatServer) {
        server.route("api/v2/clientsync/non-state-supported") { call -> clientSync(call.headers["x-standin-network"]) }
        server.route("api/v2/clientsync/state-supported") { _ ->
            val data = Hashtable<String, Any>()
            if (moduleConfig.isNotEmpty()) {
                val config = Hashtable<String, Any>(mapOf("value" to Hashtable<String, Any>(moduleConfig)))
                data["orgprops"] = Hashtable<String, Any>(mapOf("module_hash" to Hashtable<String, Any>(mapOf("moduleconfig" to config))))
            }
            if (serviceConfig.isNotEmpty()) {
                val configs = Hashtable<String, Any>(serviceConfig.mapValues { Hashtable<String, Any>(mapOf("value" to it.value)) })
                data["serviceconfigs"] = Hashtable<String, Any>(mapOf("all_configs" to configs))
            }
            if (userModuleHash.isNotEmpty()) {
                val hash = Hashtable<String, Any>(userModuleHash.mapValues { Hashtable<String, Any>(mapOf("value" to it.value)) })
                data["userprops"] = Hashtable<String, Any>(mapOf("module_hash" to hash))
            }
            Hashtable<String, Any>(mapOf("data" to data))
        }
        // GET: the caller's channels (the channel sync, "mode=alljoined"); otherwise a new channel.
        server.route("api/v1/channels") { call -> if (call.method == "GET") joinedChannels(server, call) else createChannel(server, call) }
    }

    /** A multipart form (name, description, scope, userids): a channel of the caller and the users. */
    private fun createChannel(server: ChatServer, call: ChatServer.Call): Any {
        val user = server.signedIn(call)
        val form = HashMap<String, String>()
        call.params.forEach { (k, v) -> form[k] = v.toString() }
        val boundary = call.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')
        if (!boundary.isNullOrEmpty() && call.body != null) {
            for (part in call.body.split("--$boundary").drop(1).dropLast(1)) {
                val head = part.substringBefore("\r\n\r\n")
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                if (name != null && "filename=" !in head) form[name] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            }
        }
        val name = form["name"]?.trim()
        if (name.isNullOrEmpty()) throw ChatServer.Failure(400, "a name is required")
        // "userids": the users' ids joined by commas, as the SDK sends them.
        val users = linkedSetOf(user)
        form["userids"]?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { users += it }
        val chid = "CT_" + UUID.randomUUID().toString().replace("-", "")
        server.addChat(chid, name, BaseChatAPI.handlerType.CHANNEL.getNumericType().toString(), *users.toTypedArray())
        // "sc": the channel's type, the form's scope (1 organisation, 2 team, 3 private, 4 external), under the key the client reads.
        val channel = Hashtable<String, Any>(
            mapOf("chid" to chid, "cn" to name, "oc_id" to "O" + chid.substring(3), "st" to "1", "cr" to user,
                "sc" to (form["scope"] ?: "1"), "cd" to (form["description"] ?: ""))
        )
        channels[chid] = channel
        return Hashtable<String, Any>(mapOf("data" to Hashtable<String, Any>(mapOf("CHANNEL" to channel))))
    }

    /** The channels made here, as their tables, that the caller takes part in: {"data": {"joined": […]}}. */
    private fun joinedChannels(server: ChatServer, call: ChatServer.Call): Any {
        val user = server.signedIn(call)
        // Each with its unique name ("un", its name's letters and digits in lower case) and its members' count ("pc").
        val joined = ArrayList(channels.filterKeys { user in server.members(it) }.values.map { channel ->
            Hashtable(channel).apply {
                put("un", channel["cn"].toString().lowercase().filter { it.isLetterOrDigit() })
                put("pc", server.members(channel["chid"].toString()).size.toString())
            }
        })
        return Hashtable<String, Any>(mapOf("data" to Hashtable<String, Any>(mapOf("joined" to joined))))
    }
}
