package com.zoho.cliq.chatclient.ui

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter
import com.zoho.cliq.chatclient.ui.attachment.fragments.GalleryFragment
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.shifts.StandIns
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.chat.FileRoutes

/**
 * A chat window's attachment rows show what was sent, not only its name: a sticker picked on the expressions sheet
 * shows the sticker's image in its row, an image sent from the attachment sheet's gallery shows the image (a tap on
 * it opens its preview; it stays an image once the server's copy is read), a voice
 * message recorded with the record button shows its player and its length.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.attachmentrows"])
class ChatWindowAttachmentRowsTest : ComposerExpressionsAndVoiceTest() {

    /** Waits, letting the main looper's time run (the sheets' and the image loader's posted work), for [condition]. */
    private fun waitRunning(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** The window's list shows an image view [id] with a decoded image in it. */
    private fun ChatMessageFragment.showsImage(id: Int) = getChatViewHolder().chatRecyclerView
        .find { it.id == id && ((it as ImageView).drawable as? BitmapDrawable)?.bitmap != null } != null

    @Test
    fun sentStickerImageAndVoiceMessageRowsShowTheStickerTheImageAndThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        val media = Robolectric.setupContentProvider(AttachmentSheetTest.DeviceMedia::class.java, MediaStore.AUTHORITY)
        val image = File(app.filesDir, "rota.png")
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image)
        media.add(image, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val (chid, window) = openChat("Rows chat")

        // The sticker, picked on the expressions sheet once its image shows there.
        val pager = openExpressionsPage(window, 2)
        var sticker: View? = null
        waitFor("the organisation's sticker") {
            sticker = pager.find { it.id == R.id.sticker_view }
            (sticker as ImageView?)?.drawable is BitmapDrawable
        }
        (sticker!!.parent as View).performClick()
        waitFor("the sticker on the server") { StandIns.chat.messages(chid).size == 2 }
        // Its token names the user's organisation, so its row loads it as the organisation's sticker.
        val org = StandIns.shifts.org.getJSONObject("cliq_settings").getString("cliq_org_id")
        val token = StandIns.chat.messages(chid).last()["msg"].toString()
        assertTrue(token, token.startsWith(":stk1_${org}_"))
        waitRunning("the sticker's image in its row") { window.showsImage(R.id.sticker_image_view) }
        window.getChatViewHolder().chatBottomExpression.performClick()

        // The image, picked on the attachment sheet's gallery page and sent from its preview.
        val holder = window.getChatViewHolder()
        holder.chatbottom_more.performClick()
        waitRunning("the sheet's tabs") { holder.tabLayout.tabCount > 0 }
        holder.tabLayout.getTabAt(0)!!.select()
        val detail = window.requireActivity()
        var gallery: GalleryFragment? = null
        waitRunning("the gallery page") {
            gallery = detail.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().firstOrNull { it.view != null }
            gallery != null
        }
        val grid = gallery!!.requireView().findViewById<RecyclerView>(R.id.galleyview)
        // The camera and system-gallery tiles come first, then the device's images.
        waitRunning("the image in the gallery") { grid.findViewHolderForAdapterPosition(2) != null }
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val preview = Robolectric.buildActivity(FileUploadPreviewActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        preview.findViewById<View>(R.id.image_send_parent)!!.performClick()
        waitRunning("the image on the server") { StandIns.chat.messages(chid).lastOrNull()?.get("file") == "rota.png" }
        waitRunning("the image in its row") { window.showsImage(R.id.msg_att_img) }
        // A tap on the image opens its preview.
        val shown = holder.chatRecyclerView.find { it.id == R.id.msg_att_img }!!
        val now = SystemClock.uptimeMillis()
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitRunning("the image's preview") { holder.attachmentPreviewViewInflated?.isShown == true }
        window.requireActivity().onBackPressedDispatcher.onBackPressed()
        // Still an image once the window reads the server's copy of it (as 2002's answer brings it).
        val url = StandIns.chat.messages(chid).last()["url"] as String
        StandIns.chat.send(chid, "2002", "Nice rota", null, null)
        val list = holder.chatRecyclerView
        val rows = list.adapter as ChatMessageAdapter
        waitRunning("the server's copy of the image in the window") {
            !list.hasPendingAdapterUpdates() && !list.isLayoutRequested &&
                (0 until rows.itemCount).any { rows.getItem(it)?.get("MESSAGE")?.toString()?.contains(url) == true }
        }
        waitRunning("the server's copy's image in its row") { window.showsImage(R.id.msg_att_img) }

        // A voice message, recorded with the record button: its row shows the player's waveform.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val record = holder.chatbottom_record!!
        record.performClick()
        val recording = { app.cacheDir.listFiles { f -> f.name.startsWith("VoiceMessage_") }.orEmpty() }
        waitRunning("the recording") { recording().any { it.length() > 44 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        record.performClick()
        waitRunning("the voice message on the server") { StandIns.chat.messages(chid).size == 5 }
        waitRunning("the voice message's player in its row") { holder.chatRecyclerView.find { it.id == R.id.audio_seekbar } != null }
        // The player reads as a line: the play button, then the waveform (as wide as a finger can drag) over the duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val wave = holder.chatRecyclerView.find { it.id == R.id.audio_seekbar }!!
        var row = wave
        while (row.parent !== holder.chatRecyclerView) row = row.parent as View
        val button = row.findViewById<View>(R.id.actionButton)
        val duration = row.findViewById<View>(R.id.durationText)
        val at = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) } }
        assertTrue("waveform ${wave.width} px wide", wave.width >= 48 && at(wave)[0] >= at(button)[0] + button.width)
        assertTrue(duration.isShown && duration.width > 0 && at(duration)[1] >= at(wave)[1] + wave.height)
        // The row shows the recording's length (once it reads the server's copy, as 2002's answer brings it).
        StandIns.chat.send(chid, "2002", "Loud and clear", null, null)
        waitRunning("the voice message's length") {
            (holder.chatRecyclerView.find { it.id == R.id.durationText && (it as TextView).text.toString().let { t -> t.isNotEmpty() && t != "0:00" } }) != null
        }
    }
}
