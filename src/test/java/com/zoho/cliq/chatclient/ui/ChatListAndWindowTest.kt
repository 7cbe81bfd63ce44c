package com.zoho.cliq.chatclient.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.openTab
import com.zoho.shifts.screen.messages.MessageDetail
import com.zoho.shifts.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Messages tab's chat list (a row's time) and the chat window it opens, against the chat stand-in server. */
// Its own sandbox (instrumentedPackages differ): the app and the stand-ins start fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.chatwindow"])
class ChatListAndWindowTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Searches depth-first for the first TextView whose text equals [text] exactly and that is
     * shown (it and every ancestor visible and attached), and returns null when there is none.
     */
    private fun View.findText(text: String): TextView? = when {
        this is TextView && this.text?.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    /**
     * Polls [condition] for up to a wall-clock minute, idling the main looper and sleeping 50 ms
     * between checks so background threads can finish their work.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun aChatOnTheServerShowsInTheListAndItsWindowShowsHistoryAndSendsTypedText() {
        val app = RuntimeEnvironment.getApplication()
        StandIns.prepareDevice()
        val server = StandIns.chat
        val me = chatUserId()
        signIn(compose)
        val chid = "CT_k1_" + System.nanoTime()
        server.addChat(chid, "Weekend cover", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me, "2002")
        server.post(chid, "2002", "Can you cover Friday?", null)

        compose.openTab("Message")
        var row: TextView? = null
        // The list fragment may not be attached yet after the tab opens, so each pass looks it up
        // again and returns false until the row's title is shown.
        compose.waitWhileRunning {
            val list = compose.activity.supportFragmentManager.fragments.filterIsInstance<ChatHistoryFragmentKt>().firstOrNull()
            row = list?.view?.findText("Weekend cover")
            row != null
        }
        var item: View = row!!
        // Climbs from the title to the RecyclerView's direct child, the whole row, so the time
        // view can be found beside the title.
        while (item.parent !is androidx.recyclerview.widget.RecyclerView) item = item.parent as View
        // Its last message came today: the row dates it by its time alone.
        val time = item.findViewById<TextView>(R.id.historyTime).text.toString()
        // Matches "9:05" or "09:05 PM"; a weekday or date would fail.
        assertTrue(time, Regex("\\d{1,2}:\\d{2}( [AP]M)?").matches(time))
        item.performClick()
        compose.waitForIdle()
        // Robolectric records the start without launching it, so the intent is read here and built
        // into MessageDetail below.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MessageDetail::class.java.name, started.component!!.className)

        val detail = Robolectric.buildActivity(MessageDetail::class.java, started).setup().get()
        val window = detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
        waitFor("the chat's history") { window.view?.findText("Can you cover Friday?") != null }

        val holder = window.getChatViewHolder()
        // A blank send comes first: the server must then hold just the seeded message and the
        // typed one, in that order, so a blank message reaching it fails the exact list below.
        holder.msgEditText.setText("   ")
        holder.sendbutton.performClick()
        holder.msgEditText.setText("Yes, I can")
        holder.sendbutton.performClick()
        waitFor("the sent message on the server") { server.messages(chid).size == 2 }
        assertEquals(listOf("2002" to "Can you cover Friday?", me to "Yes, I can"), server.messages(chid).map { it["sender"] to it["msg"] })
        waitFor("the sent message in the window") { window.view?.findText("Yes, I can") != null }
    }
}
