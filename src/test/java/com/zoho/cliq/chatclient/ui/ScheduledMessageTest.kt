package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.os.Looper
import android.text.SpannableStringBuilder
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.screen.messages.MessageDetail
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.chat.ScheduledRoutes
import java.time.Duration
import java.util.TimeZone

/** A message scheduled in a chat window: kept on the server and in the chat's scheduled list, then sent now into the chat. */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.scheduled"])
class ScheduledMessageTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun aScheduledMessageIsKeptInTheChatsScheduleUntilSentNow() {
        val me = signInToChat(compose)
        val server = StandIns.chat
        val chid = "CT_c2_sched_" + System.nanoTime()
        val ctype = BaseChatAPI.handlerType.CHAT.getNumericType()
        server.addChat(chid, "Rota", ctype.toString(), me.zuid, "2002")

        val open = Intent(compose.activity, MessageDetail::class.java).putExtra("chid", chid).putExtra("title", "Rota")
        val detail = Robolectric.buildActivity(MessageDetail::class.java, open).setup().get()
        val window = detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
        val schedule = ViewModelProvider(window)[ScheduledMessageViewModel::class.java]
        schedule.fetch(chid)
        val listed = { schedule.scheduledMessageListLiveData.value?.data.orEmpty() }

        val inAnHour = (System.currentTimeMillis() + 3_600_000) / 1000 * 1000
        schedule.createTextScheduleMessage(
            chid, ctype, SpannableStringBuilder("Rota for next week is out"), inAnHour, null, TimeZone.getDefault().id,
            null, null, null, false
        )
        waitFor("the schedule's answer") { schedule.createScheduleMessageLiveData.value != null }
        assertEquals(true, schedule.createScheduleMessageLiveData.value)
        assertEquals(listOf("Rota for next week is out"), ScheduledRoutes.texts(chid))
        // The row written before the server's answer has no schedule id; the server's row replaces it.
        waitFor("the chat's scheduled list") { listed().singleOrNull()?.scheduleMessageID != null }
        assertEquals("Rota for next week is out", listed().single().textMessage)
        assertEquals(inAnHour, listed().single().scheduledTime)
        assertEquals(0, server.messages(chid).size)

        schedule.sendScheduledMessageNow(chid, listed().single().scheduleMessageID!!)
        waitFor("the send") { schedule.isScheduleMessageSent.value != null }
        assertEquals(true, schedule.isScheduleMessageSent.value)
        assertEquals(listOf(me.zuid to "Rota for next week is out"), server.messages(chid).map { it["sender"] to it["msg"] })
        assertEquals(emptyList<String>(), ScheduledRoutes.texts(chid))
        waitFor("the emptied scheduled list") { listed().isEmpty() }
    }
}
