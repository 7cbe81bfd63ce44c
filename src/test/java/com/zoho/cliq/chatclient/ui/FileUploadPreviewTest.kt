/*
 * Two tests open the file upload preview straight from an intent built like the chat window's
 * attach flow: file paths under "urilist", plus "chid", "currentuser" and "title". Each test signs
 * in through the compose rule's MainActivity, adds a fresh chat to the StandIns chat server and
 * writes its files into the app's cache directory. It then builds the preview activity and polls
 * until its views reflect those files. The first test types a comment, taps send and reads back
 * the message the server stored. The second test passes a file with no extension and waits for the
 * multi-file strip to be laid out.
 */
package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.chat.FileRoutes
import java.io.File

/** The file upload preview, started as the chat window's attach flow starts it, sends the picked file with its comment. */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.fileupload"])
class FileUploadPreviewTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    /**
     * The annotation goes on the getter because JUnit reads rules from public members, while a
     * Kotlin property's backing field is private.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Depth-first search in child order that returns the first TextView with exactly this text;
     * isShown also requires every ancestor to be visible, so hidden rows never match.
     */
    private fun View.findText(text: String): TextView? = when {
        this is TextView && this.text?.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    /**
     * Polls the condition for up to 60 seconds; on timeout, check throws IllegalStateException
     * naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Running the queued main-looper work applies UI updates posted from background
            // threads; the sleep gives those threads time to move on.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun thePickedFileShowsAndIsSentWithItsComment() {
        val me = signInToChat(compose).zuid
        val server = StandIns.chat
        // The nanoTime suffix makes each run's chat id unique on the shared server.
        val chid = "CT_f2_" + System.nanoTime()
        server.addChat(chid, "Rota files", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me, "2002")

        // "Mon-Fri 9-5" is 11 characters, all ASCII, so 11 bytes; this is the "11 Bytes" size
        // asserted below.
        val file = File(compose.activity.cacheDir, "rota.txt").apply { writeText("Mon-Fri 9-5") }
        val intent = Intent(compose.activity, FileUploadPreviewActivity::class.java)
            .putStringArrayListExtra("urilist", arrayListOf(file.path))
            .putExtra("chid", chid).putExtra("currentuser", me).putExtra("title", "Rota files")
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist before polling starts.
        val preview = Robolectric.buildActivity(FileUploadPreviewActivity::class.java, intent).setup().get()
        waitFor("the picked file in the preview") { preview.window.decorView.findText("rota.txt") != null }

        preview.findViewById<TextView>(R.id.comment_edit_text)!!.setText("Next week's rota")
        preview.findViewById<View>(R.id.image_send_parent)!!.performClick()
        // The route stores the message first, then its file's attachment
        waitFor("the file on the server") { server.messages(chid).firstOrNull()?.get("msg") is Map<*, *> }
        // single() fails if the send produced more than one message.
        val sent = server.messages(chid).single()
        val attachment = sent["msg"] as Map<*, *>
        // Comparing one list of all four values shows every mismatch in a single failure.
        assertEquals(listOf(me, "rota.txt", "Next week's rota", "11 Bytes"), listOf(sent["sender"], sent["file"], attachment["comment"], attachment["size"]))
        waitFor("the preview to close") { preview.isFinishing }
    }
}

/** A picked file without an extension, so with no MIME type, shows in the preview's strip beside the other file. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.fileuploadnoextension"])
class FileUploadPreviewNoExtensionTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aFileWithoutAnExtensionShowsInThePreviewStrip() {
        val me = signInToChat(compose).zuid
        val chid = "CT_f3_" + System.nanoTime()
        StandIns.chat.addChat(chid, "Rota files", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me, "2002")

        // README has no extension, and rota.txt is the second file, so the preview receives two
        // files.
        val files = listOf(File(compose.activity.cacheDir, "rota.txt"), File(compose.activity.cacheDir, "README")).onEach { it.writeText("Mon-Fri 9-5") }
        val intent = Intent(compose.activity, FileUploadPreviewActivity::class.java)
            .putStringArrayListExtra("urilist", ArrayList(files.map { it.path }))
            .putExtra("chid", chid).putExtra("currentuser", me).putExtra("title", "Rota files")
        val preview = Robolectric.buildActivity(FileUploadPreviewActivity::class.java, intent).setup().get()
        // The strip of thumbnails is drawn for two or more files
        waitFor("the strip of both files") { preview.findViewById<View>(R.id.media_preview_compose_view)!!.height > 0 }
    }
}
