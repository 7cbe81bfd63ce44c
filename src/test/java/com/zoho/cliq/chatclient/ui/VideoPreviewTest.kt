package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.activity.VideoPreviewActivity
import com.zoho.cliq.chatclient.utils.ImageUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * Another user's video (kept as the server keeps an upload of type video/mp4) shows as a video row: a tap downloads it,
 * the next opens its preview, which shows its sender and time and shares the video.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.videopreview"])
class VideoPreviewTest : ChatWindowMessageTest() {
    @Test
    fun anotherUsersVideoOpensItsPreviewWhichSharesIt() {
        val chid = "CT_video_" + System.nanoTime()
        val mp4 = ByteArray(64) { it.toByte() }
        var url = ""
        signInWithChat(chid) {
            url = postFile(chid, "handover.mp4", "video/mp4", mp4)
            server.post(chid, "2002", "Shift handover", null)
        }
        val window = openChat("Shift handover")

        val video = { messages(window).find { it.id == R.id.msg_att_img }!! }
        video().tap()
        val cached = ImageUtils.fileCache.getChatFile(CliqSdk.getSignedInUser(), chid, url, ImageUtils.getStoredFileName(url, "handover.mp4"))
        waitFor("the video in the chat's file cache") { cached.length() == mp4.size.toLong() }
        waitFor("the row's play button") { messages(window).find { it.id == R.id.msg_att_vid_play && it.isShown } != null }
        video().tap()
        // What the app started (the window also asks for permissions): the video's preview.
        var started: Intent? = null
        waitFor("the video's preview") {
            started = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == VideoPreviewActivity::class.java.name }
            started != null
        }
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(server.messages(chid).first()["dname"], preview.findViewById<TextView>(R.id.titleTextView)!!.text.toString())

        preview.findViewById<View>(R.id.share_button)!!.performClick()
        val chooser = shadowOf(preview).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(started!!.data, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }
}
