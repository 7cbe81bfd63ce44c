package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter
import com.zoho.cliq.chatclient.ui.media.adapter.MediaPreviewAdapter
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

internal fun View.find(test: (View) -> Boolean): View? = when {
    test(this) -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(test) }
    else -> null
}

/** A finger's tap on the view (its touch listeners see it; a single tap is confirmed once the looper runs on). */
internal fun View.tap() {
    val now = SystemClock.uptimeMillis()
    dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
}

/**
 * An image another user sent, not on the device: a tap on its row's image downloads it from the server (the file
 * the server holds as that user's upload) into the chat's file cache, byte for byte, and the row then shows it.
 * A tap on the row of a second image not on the device downloads it too, with no preview (it opened the preview on
 * the first); once it is on the device, a tap on its row opens the preview at it.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.receivedimage"])
class ReceivedImageTest : ChatWindowMessageTest() {

    @Test
    fun aTapOnAnotherUsersImageDownloadsItAndItsRowShowsIt() {
        val chid = "CT_received_" + System.nanoTime()
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        var url = ""
        var second = ""
        signInWithChat(chid) {
            // 2002's upload: the server holds its bytes under its url.
            url = postFile(chid, "rota.png", "image/png", png)
            second = postFile(chid, "cover.png", "image/png", png)
            server.post(chid, "2002", "The new rota", null)
        }
        val window = openChat("The new rota")
        // The row of the image named [name] (its message names the file).
        val list = window.getChatViewHolder().chatRecyclerView
        val row = { name: String ->
            (0 until list.childCount).map { list.getChildAt(it) }.first {
                ZCUtil.getString((list.adapter as ChatMessageAdapter).getItem(list.getChildAdapterPosition(it))?.get("MESSAGE")).contains(name)
            }
        }

        row("rota.png").find { it.id == R.id.msg_att_img }!!.tap()
        // Where the SDK's download keeps it (file encryption is off on this device).
        val cached = ImageUtils.fileCache.getChatFile(CliqSdk.getSignedInUser(), chid, url, ImageUtils.getStoredFileName(url, "rota.png"))
        waitFor("the image in the chat's file cache") { cached.length() == png.size.toLong() && cached.readBytes().contentEquals(png) }
        waitFor("the image in its row") {
            row("rota.png").find { it.id == R.id.msg_att_img && ((it as ImageView).drawable as? BitmapDrawable)?.bitmap != null } != null
        }

        row("cover.png").performClick()
        val cover = ImageUtils.fileCache.getChatFile(CliqSdk.getSignedInUser(), chid, second, ImageUtils.getStoredFileName(second, "cover.png"))
        waitFor("the second image in the chat's file cache") { cover.length() == png.size.toLong() }
        val holder = window.getChatViewHolder()
        assertTrue(holder.attachmentPreviewViewInflated?.isShown != true)
        row("cover.png").performClick()
        val pager = holder.attachmentPreviewParent.findViewById<ViewPager2>(R.id.attach_preview_pager)
        waitFor("the preview at the second image") {
            holder.attachmentPreviewViewInflated?.isShown == true && (pager.adapter as? MediaPreviewAdapter)?.getItem(pager.currentItem)?.fileName == "cover.png"
        }
    }
}

/**
 * A file another user sent (kept as the server keeps an upload), not on the device: a tap on its row downloads it from
 * the server into the chat's file cache, and the next tap opens it in the app that views its type.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.receivedfile"])
class ReceivedFileTest : ChatWindowMessageTest() {
    @Test
    fun aTapOnAnotherUsersFileDownloadsItAndOpensIt() {
        val chid = "CT_receivedfile_" + System.nanoTime()
        val pdf = "%PDF-1.4 the rota for December".toByteArray()
        var url = ""
        signInWithChat(chid) {
            url = postFile(chid, "rota.pdf", "application/pdf", pdf)
            server.post(chid, "2002", "The new rota", null)
        }
        val window = openChat("The new rota")

        // The file's row (the list's item holding its box).
        val row = { var v = messages(window).find { it.id == R.id.msg_att_view }!!; while (v.parent !is RecyclerView) v = v.parent as View; v }
        row().performClick()
        val cached = ImageUtils.fileCache.getChatFile(CliqSdk.getSignedInUser(), chid, url, ImageUtils.getStoredFileName(url, "rota.pdf"))
        waitFor("the file in the chat's file cache") { cached.length() == pdf.size.toLong() && cached.readBytes().contentEquals(pdf) }
        waitFor("the row drawn as downloaded") { row().findViewById<View>(R.id.att_download_button).visibility == View.GONE }
        row().performClick()
        // What the app started (the window also asks for permissions): the view of the file.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("application/pdf", opened.type)
        assertTrue(app.contentResolver.openInputStream(opened.data!!)!!.use { it.readBytes() }.contentEquals(pdf))
    }
}
