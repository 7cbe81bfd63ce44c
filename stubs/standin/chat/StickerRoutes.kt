// Chat stand-in server's custom stickers: the chat SDK's "api/v2/stickers" (the organisation's stickers, or the caller's own)
// and "api/v2/stickersbykey/<key>/download" (a sticker's image).
package standin.chat

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Hashtable
import javax.imageio.ImageIO

/**
 * Keeps the stickers made in the organisation; lists those of a scope ("organization", else the caller's private ones)
 * and serves each one's image (a placeholder PNG, one solid square, kept with the sticker).
 */
object StickerRoutes {
    private val stickers = ArrayList<Hashtable<String, Any>>()
    /** Each sticker's image by its key. */
    private val images = HashMap<String, ByteArray>()

    @JvmStatic
    fun register(server: ChatServer) {
        server.route("api/v2/stickersbykey/*/download") { call ->
            server.signedIn(call)
            synchronized(stickers) { images[call.segment(3)] } ?: throw ChatServer.Failure(404, "no sticker ${call.segment(3)}")
        }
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
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(0xF4, 0xB4, 0x00); fillRect(0, 0, 64, 64); dispose() }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        stickers += Hashtable<String, Any>(
            mapOf(
                "smiley_id" to id, "smiley_key" to key, "smiley_name" to name, "smiley_type" to "sticker",
                "scope" to "organization", "status" to "enabled", "created_time" to System.currentTimeMillis(),
                "creator" to Hashtable<String, Any>(mapOf("id" to user)),
                "copied_from" to Hashtable<String, Any>(mapOf("id" to user, "name" to name))
            )
        )
        images[key] = png
        key
    }
}
