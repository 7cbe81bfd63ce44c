/*
 * Drives a video row through the chat window, using ChatWindowMessageTest's helpers. The server
 * holds an mp4 upload and a text message, and the chat is opened. A first tap on the row fetches
 * the file into ImageUtils.fileCache, and a second tap makes the app start VideoPreviewActivity.
 * Started intents are drained from the shadow application until the wanted screen's intent turns
 * up, and that intent is then built by hand into an activity. VideoForwardTest chains the same way
 * through ForwardActivity and then MessageDetail.
 */
package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.activity.VideoPreviewActivity
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.shifts.screen.messages.MessageDetail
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
        // Holds 64 bytes valued 0 to 63. Only the size is checked later, against the cached file's
        // length.
        val mp4 = ByteArray(64) { it.toByte() }
        var url = ""
        // url is assigned inside the helper's block, so it is a var declared before the block with
        // an empty start value.
        signInWithChat(chid) {
            url = postFile(chid, "handover.mp4", "video/mp4", mp4)
            server.post(chid, "2002", "Shift handover", null)
        }
        val window = openChat("Shift handover")

        // This is a lambda, so the row's view is looked up again on each call and each tap hits
        // the view holding the attachment at that moment.
        val video = { messages(window).find { it.id == R.id.msg_att_img }!! }
        video().tap()
        // The cache path comes from the signed-in user, the chat id, the upload url and the stored
        // name made from url and file name. The wait ends only when the file holds all 64 bytes,
        // so a partly written file does not pass.
        val cached = ImageUtils.fileCache.getChatFile(CliqSdk.getSignedInUser(), chid, url, ImageUtils.getStoredFileName(url, "handover.mp4"))
        waitFor("the video in the chat's file cache") { cached.length() == mp4.size.toLong() }
        waitFor("the row's play button") { messages(window).find { it.id == R.id.msg_att_vid_play && it.isShown } != null }
        video().tap()
        // What the app started (the window also asks for permissions): the video's preview.
        var started: Intent? = null
        waitFor("the video's preview") {
            // nextStartedActivity removes one intent per call and gives null when none is left,
            // which ends the sequence. Intents for other screens are used up and dropped on the
            // way.
            started = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == VideoPreviewActivity::class.java.name }
            started != null
        }
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, started).setup().get()
        // Runs work the activity posted during setup before its views are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The title must show the dname of the first message the server lists for the chat.
        assertEquals(server.messages(chid).first()["dname"], preview.findViewById<TextView>(R.id.titleTextView)!!.text.toString())

        preview.findViewById<View>(R.id.share_button)!!.performClick()
        // The share button starts a chooser, and the ACTION_SEND intent itself is wrapped inside
        // it as EXTRA_INTENT.
        val chooser = shadowOf(preview).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared stream must be the very Uri the preview was started with.
        assertEquals(started!!.data, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }
}

/**
 * The video preview's FORWARD sends the video to the chat picked on the forward screen, as the same file with where it
 * was forwarded from; the app then opens that chat, which shows it.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.videoforward"])
class VideoForwardTest : ChatWindowMessageTest() {
    @Test
    fun thePreviewsForwardSendsTheVideoToTheChatPicked() {
        val chid = "CT_videofw_" + System.nanoTime()
        var url = ""
        // me is the value the sign-in helper returns, and it is checked below as the forwarded
        // message's sender.
        val me = signInWithChat(chid) {
            url = postFile(chid, "handover.mp4", "video/mp4", ByteArray(64) { it.toByte() })
            server.post(chid, "2002", "Shift handover", null)
        }
        val to = "CT_videofwto_" + System.nanoTime()
        // A second chat with another member is the forward target; chatType comes from the base
        // class.
        server.addChat(to, "Front desk", chatType, me, "2003")
        val window = openChat("Shift handover")
        val video = { messages(window).find { it.id == R.id.msg_att_img }!! }
        video().tap()
        waitFor("the row's play button") { messages(window).find { it.id == R.id.msg_att_vid_play && it.isShown } != null }
        video().tap()
        // Same drain-and-match as in the test above, for any screen class; it returns the first
        // intent whose component names that class.
        fun started(screen: Class<*>): Intent {
            var started: Intent? = null
            waitFor(screen.simpleName) { started = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }; started != null }
            return started!!
        }
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, started(VideoPreviewActivity::class.java)).setup().get()

        preview.findViewById<View>(R.id.forward_button)!!.performClick()
        val forward = Robolectric.buildActivity(ForwardActivity::class.java, started(ForwardActivity::class.java)).setup().get()
        var target: View? = null
        waitFor("the other chat in the forward list") { target = forward.window.decorView.findText("Front desk"); target != null }
        // The text found may sit inside a list row. Climbing parents until one has a click
        // listener reaches the view whose click picks the chat.
        while (!target!!.hasOnClickListeners()) target = target!!.parent as View
        target!!.performClick()
        forward.forwardButton.performClick()
        // Waits for a message from me in the target chat whose msg map carries the original
        // upload's url, meaning the same file was sent rather than uploaded again.
        waitFor("the forwarded video") { server.messages(to).any { it["sender"] == me && (it["msg"] as? Map<*, *>)?.get("url") == url } }
        // single() also requires that the target chat holds exactly this one message; its
        // meta.forward_info.chid must name the source chat.
        assertEquals(chid, ((server.messages(to).single()["meta"] as Map<*, *>)["forward_info"] as Map<*, *>)["chid"])
        val detail = Robolectric.buildActivity(MessageDetail::class.java, started(MessageDetail::class.java)).setup().get()
        // After forwarding, the app opens MessageDetail, which hosts a ChatMessageFragment under
        // that tag. A video row there shows that the picked chat displays the forward.
        val picked = detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
        waitFor("the video in the chat picked") { messages(picked).find { it.id == R.id.msg_att_img } != null }
    }
}
