// Chat stand-in server's file upload: the chat SDK's "api/v2/chats/<chid>/files" (a multipart form of files and a comment,
// or of a shared contact's or location's message and its mode), and its file download "download.api" (?url=<a file's url>).
package standin.chat

import com.zoho.wms.common.CommonUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps each uploaded file of a chat as a message of its transcript (its attachment as the client reads it: file name,
 * shown size and byte count, type, url, comment, a voice message's duration; the file's name and url also at its top)
 * and the file's bytes under its url; a form without a file keeps its message (its data as an object) with its mode ("contact", "location").
 * Each message is sent as a text is ([ChatServer.send]): delivered to the chat's participants, the sender's own sessions too.
 * "download.api" serves a kept file's bytes, as uploaded, to a participant of its chat.
 */
object FileRoutes {
    /** Uploaded files by url: their chat and bytes. */
    private val files = ConcurrentHashMap<String, Pair<String, ByteArray>>()

    @JvmStatic
    fun register(server: ChatServer) {
        server.route("api/v2/chats/*/files") { call -> upload(server, call.segment(3), call) }
        server.route("download.api") { call ->
            val file = call.param("url")?.let { files[it] } ?: throw ChatServer.Failure(404, "no file " + call.param("url"))
            server.participant(file.first, call)
            file.second
        }
    }

    /** Keeps a file uploaded to the chat; returns its url (what a message names it by and a download asks for). */
    @JvmStatic
    fun keep(chid: String, bytes: ByteArray): String {
        val url = UUID.randomUUID().toString()
        files[url] = chid to bytes
        return url
    }

    private fun upload(server: ChatServer, chid: String, call: ChatServer.Call): Any {
        val user = server.participant(chid, call)
        val boundary = call.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty() || call.bytes == null) throw ChatServer.Failure(400, "a multipart form is required")
        // Byte for byte (ISO-8859-1: one char a byte), so a file keeps its size; text fields are UTF-8.
        val body = String(call.bytes, Charsets.ISO_8859_1)
        fun text(content: String) = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        val files = ArrayList<Pair<String, String>>()
        val types = HashMap<String, String>()
        var comment: String? = null
        var message: String? = null
        var mode: String? = null
        // A voice message's details ("add_info": {"1": {"is_voice", "duration"}}), for the file sent with "1_".
        var addInfo: Any? = null
        for (part in body.split("--$boundary").drop(1).dropLast(1)) {
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            when {
                // A "1_" before the name marks a file sent with a comment or as audio.
                fileName != null -> {
                    val uploaded = text(fileName.removePrefix("1_"))
                    files += uploaded to content
                    Regex("(?i)content-type: *([^\\r\\n;]+)").find(head)?.let { types[uploaded] = it.groupValues[1].trim() }
                }
                name == "comment" -> comment = text(content)
                name == "msg" -> message = text(content)
                name == "mod" -> mode = text(content)
                name == "add_info" -> addInfo = (HttpDataWraper.getObject(text(content)) as? Hashtable<*, *>)?.get("1")
            }
        }
        if (files.isEmpty() && message != null) {
            val fields = HashMap<String, Any>()
            mode?.let { fields["mode"] = it }
            // Kept as the object it is (a contact's name and numbers, a location's place), as the history serves a message's data.
            (HttpDataWraper.getObject(message) as? Hashtable<*, *>)?.let { data ->
                fields["mtype"] = "1"
                fields["msg"] = data
            }
            return listOf(server.send(chid, user, message!!, call.headers["x-cliq-msgid"], null, fields))
        }
        if (files.isEmpty()) throw ChatServer.Failure(400, "no file")
        val stored = ArrayList<Hashtable<String, Any>>()
        for ((fileName, content) in files) {
            val url = keep(chid, content.toByteArray(Charsets.ISO_8859_1))
            // As the client reads an attachment: its shown size ("23 Bytes") in "size", its byte count in "dim".
            val attachment = Hashtable<String, Any>(mapOf(
                "__module" to "att", "fName" to fileName, "url" to url,
                "size" to CommonUtil.getMemSize(content.length.toLong()),
                "dim" to Hashtable<String, Any>(mapOf("size" to content.length))
            ))
            types[fileName]?.let { attachment["content"] = it }
            comment?.let { attachment["comment"] = it }
            addInfo?.let { attachment["add_info"] = it }
            stored += server.send(chid, user, comment ?: "", call.headers["x-cliq-msgid"], null, mapOf("file" to fileName, "url" to url, "mtype" to "1", "msg" to attachment))
        }
        return stored
    }
}
