// Chat stand-in server's push registrations: "registermobileinpns.api" registers a device of the caller for chat pushes
// (a multipart form: deviceInfo, remote_service_product_id) or, with unregister=true, drops it.
package standin.chat

import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import java.util.concurrent.ConcurrentHashMap

/** Keeps each caller's registered devices by installation id, as their deviceInfo (oscode, appid, nfid, insid, …). */
object PushRoutes {
    @JvmField
    val registrations = ConcurrentHashMap<String, MutableMap<String, Hashtable<*, *>>>()

    @JvmStatic
    fun register(server: ChatServer) {
        server.route("registermobileinpns.api") { call -> handle(server, call) }
    }

    /** [{"objString": {"isregistered": "true", "installation_id": …}}], or "isunregistered" for an unregistration. */
    private fun handle(server: ChatServer, call: ChatServer.Call): Any {
        val user = server.signedIn(call)
        val form = HashMap<String, String>()
        call.params.forEach { (k, v) -> form[k] = v.toString() }
        val boundary = call.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')
        if (!boundary.isNullOrEmpty() && call.body != null) {
            for (part in call.body.split("--$boundary").drop(1).dropLast(1)) {
                val head = part.substringBefore("\r\n\r\n")
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                if (name != null) form[name] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            }
        }
        val device = form["deviceInfo"]?.let { HttpDataWraper.getObject(it) } as? Hashtable<*, *>
        val insid = device?.get("insid")?.toString()
        if (insid.isNullOrEmpty() || device["nfid"]?.toString().isNullOrEmpty()) throw ChatServer.Failure(400, "deviceInfo needs insid and nfid")
        val devices = registrations.computeIfAbsent(user) { ConcurrentHashMap() }
        val result = Hashtable<String, Any>()
        if (form["unregister"] == "true") {
            if (devices.remove(insid) == null) throw ChatServer.Failure(404, "no device $insid")
            result["isunregistered"] = "true"
        } else {
            devices[insid] = device
            result["isregistered"] = "true"
            result["installation_id"] = insid
        }
        return arrayListOf(Hashtable<String, Any>(mapOf("objString" to result)))
    }
}
