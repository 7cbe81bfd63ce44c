package com.zoho.cliq.chatclient.utils.chat

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.ui.signInToChat
import com.zoho.cliq.chatclient.ui.waitWhileRunning
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import java.util.Hashtable
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The full paged reminders download, interrupted (as the encryption switch does) while a page is on its way. */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.reminderdownload"])
class DownloadRemindersUtilTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun anInterruptedDownloadDoesNotMovePastThePageItLeftUnstored() {
        val me = signInToChat(compose)
        val served = ConcurrentLinkedQueue<String>()
        // Two pages of one reminder each; the first is answered after the download is interrupted.
        StandIns.chat.route("advancedapi/v2/reminders") { call ->
            val token = call.param("next_set_token")
            if (token == null) DownloadRemindersUtil.getInstance().interrupt()
            served.add(token ?: "first")
            val reminder = Hashtable<String, Any>(mapOf("id" to "rem_" + (token ?: "first"), "content" to "Cover",
                "users" to arrayListOf(Hashtable<String, Any>(mapOf("id" to me.zuid, "completed" to false)))))
            Hashtable<String, Any>(mapOf("list" to arrayListOf(reminder), "time" to 1000L)).apply { if (token == null) put("next_set_token", "p2") }
        }

        DownloadRemindersUtil.getInstance().startDownload(me)
        compose.waitWhileRunning { served.isNotEmpty() }
        // Time for the first page's answer to be handled: its reminder is left unstored, so the
        // download's place must stay at that page.
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(listOf("first"), served.toList())
        assertNull(CommonUtil.getMySharedPreference(me.zuid).getString("remindersNextSetToken", null))
    }
}
