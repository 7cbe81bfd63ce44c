package com.zoho.cliq.chatclient.ui

import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.utils.ImageUtils
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Hashtable
import javax.imageio.ImageIO
import org.junit.Test
import org.robolectric.annotation.Config
import standin.chat.FileRoutes

/**
 * An image another user sent, not on the device: a tap on its row's image downloads it from the server (the file
 * the server holds as that user's upload) into the chat's file cache, byte for byte, and the row then shows it.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.receivedimage"])
class ReceivedImageTest : ChatWindowMessageTest() {

    private fun View.find(test: (View) -> Boolean): View? = when {
        test(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(test) }
        else -> null
    }

    @Test
    fun aTapOnAnotherUsersImageDownloadsItAndItsRowShowsIt() {
        val chid = "CT_received_" + System.nanoTime()
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        var url = ""
        signInWithChat(chid) {
            // 2002's upload: the server holds its bytes under its url.
            url = FileRoutes.keep(chid, png)
            server.post(chid, "2002", "", null).apply {
                put("mtype", "1")
                put("msg", Hashtable<String, Any>(mapOf("__module" to "att", "content" to "image/png", "fName" to "rota.png", "url" to url, "size" to png.size.toString())))
            }
            server.post(chid, "2002", "The new rota", null)
        }
        val window = openChat("The new rota")

        val image = messages(window).find { it.id == R.id.msg_att_img }!!
        val now = SystemClock.uptimeMillis()
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Where the SDK's download keeps it (file encryption is off on this device).
        val cached = ImageUtils.fileCache.getChatFile(CliqSdk.getSignedInUser(), chid, url, ImageUtils.getStoredFileName(url, "rota.png"))
        waitFor("the image in the chat's file cache") { cached.length() == png.size.toLong() && cached.readBytes().contentEquals(png) }
        waitFor("the image in its row") {
            messages(window).find { it.id == R.id.msg_att_img && ((it as ImageView).drawable as? BitmapDrawable)?.bitmap != null } != null
        }
    }
}
