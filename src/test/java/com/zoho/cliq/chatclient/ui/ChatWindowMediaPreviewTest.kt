package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.utils.ImageUtils
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A finger on another user's image (downloaded by a first tap) opens the window's preview of the chat's images; the
 * preview's share asks Android to share the image: a chooser over an ACTION_SEND whose stream is the image's bytes.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowmediapreview"])
class ChatWindowMediaPreviewTest : ChatWindowActionsTest() {
    @Test
    fun thePreviewsShareOffersTheImagesBytes() {
        val chid = "CT_mediapreview_" + System.nanoTime()
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        var url = ""
        signInWithChat(chid) {
            url = postFile(chid, "rota.png", "image/png", png)
            server.post(chid, "2002", "The new rota", null)
        }
        val window = openChat("The new rota")

        val image = { messages(window).find { it.id == R.id.msg_att_img }!! }
        image().tap()
        val cached = ImageUtils.fileCache.getChatFile(CliqSdk.getSignedInUser(), chid, url, ImageUtils.getStoredFileName(url, "rota.png"))
        waitFor("the image in the chat's file cache") { cached.length() == png.size.toLong() }
        waitFor("the image in its row") { messages(window).find { it.id == R.id.msg_att_img && ((it as ImageView).drawable as? BitmapDrawable)?.bitmap != null } != null }
        image().tap()
        val holder = window.getChatViewHolder()
        waitFor("the preview") { holder.attachmentPreviewViewInflated?.isShown == true }
        // What the app started before (the window also asks for permissions) is not the share.
        while (shadowOf(app).nextStartedActivity != null) continue

        holder.attachmentPreviewParent.findViewById<View>(R.id.bottom_sharelayout).performClick()
        val chooser = startedScreen()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertTrue(app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.contentEquals(png))
    }
}
