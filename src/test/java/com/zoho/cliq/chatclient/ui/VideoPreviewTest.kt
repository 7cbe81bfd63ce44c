package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.content.FileProvider
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.activity.VideoPreviewActivity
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
import java.io.File

/** The video preview, opened as the chat window opens a video message, shows its sender and time and shares the video. */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.videopreview"])
class VideoPreviewTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theVideoMessageShowsItsSenderAndTimeAndIsShared() {
        signInToChat(compose)

        val video = File(compose.activity.cacheDir, "handover.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val uri = FileProvider.getUriForFile(compose.activity, CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(), video)
        val intent = Intent(compose.activity, VideoPreviewActivity::class.java)
            .putExtra("chat_id", "CT_f2_video").putExtra("message_uid", "m1")
            .putExtra("title", "Asha").putExtra("subtitle", "Today").putExtra("comment", "Shift handover")
            .setData(uri)
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Asha", preview.findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        assertEquals("Today", preview.findViewById<TextView>(R.id.subtitleTextView)!!.text.toString())

        preview.findViewById<View>(R.id.share_button)!!.performClick()
        val chooser = shadowOf(preview).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }
}
