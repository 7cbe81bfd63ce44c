package com.zoho.cliq.chatclient.ui

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.openTab
import com.zoho.shifts.screen.messages.MessageDetail
import com.zoho.shifts.signIn
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The chat window as drawn (native graphics: text is measured with real fonts, so the views' bounds are those of a device). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class WindowLayoutTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    protected fun View.texts(): List<TextView> = when {
        this is TextView -> if (isShown && !text.isNullOrEmpty()) listOf(this) else emptyList()
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Waits for [condition], letting the main looper run its frames (layout and drawing) between checks. */
    protected fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Signs in, puts the chat "Weekend cover" with the messages [history] posts (given the user's id) and opens it. */
    protected fun openWindow(chid: String, history: (me: String) -> Unit): ChatMessageFragment {
        val app = RuntimeEnvironment.getApplication()
        StandIns.prepareDevice()
        val server = StandIns.chat
        val me = chatUserId()
        signIn(compose)
        server.addChat(chid, "Weekend cover", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me, "2002")
        history(me)

        compose.openTab("Message")
        var row: TextView? = null
        compose.waitWhileRunning {
            val list = compose.activity.supportFragmentManager.fragments.filterIsInstance<ChatHistoryFragmentKt>().firstOrNull()
            row = list?.view?.texts()?.firstOrNull { it.text.toString() == "Weekend cover" }
            row != null
        }
        var item: View = row!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        compose.waitForIdle()
        val started = shadowOf(app).nextStartedActivity
        val detail = Robolectric.buildActivity(MessageDetail::class.java, started).setup().get()
        return detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
    }

}

/** The view's bounds on the screen. */
fun View.screenRect(): Rect {
    val at = IntArray(2)
    getLocationOnScreen(at)
    return Rect(at[0], at[1], at[0] + width, at[1] + height)
}

/** The chat window as drawn: its title, rows and texts lie apart, each side's messages on its own side. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.chatlayout"])
class ChatWindowLayoutTest : WindowLayoutTest() {
    @Test
    fun theWindowShowsTitleRowsAndTextsApartWithTheSenderNameAndTodaysHeader() {
        val chid = "CT_k1_" + System.nanoTime()
        val window = openWindow(chid) { me ->
            StandIns.chat.post(chid, "2002", "Can you cover Friday?", null)
            Thread.sleep(5)
            StandIns.chat.post(chid, me, "Yes, I can", null)
        }
        val root = window.requireView()
        fun shown(text: String) = root.texts().firstOrNull { it.text.toString() == text }
        waitFor("both messages laid out") {
            listOf("Can you cover Friday?", "Yes, I can").all { shown(it)?.let { v -> v.width > 0 && !v.isLayoutRequested } == true }
        }

        // The other user's row is headed by their name (the server's display name), not "You".
        val theirs = shown("Can you cover Friday?")!!
        val mine = shown("Yes, I can")!!
        val theirRow = window.getChatViewHolder().chatRecyclerView.findContainingItemView(theirs)!!
        val name = theirRow.findViewById<TextView>(R.id.sendernameview)
        assertTrue(name.isShown)
        assertEquals("2002", name.text.toString())
        // Today's day header.
        val header = root.texts().single { it.id == R.id.datetext }
        assertTrue(header.text.toString(), header.text.startsWith("Today"))

        // No two texts of the window (title, header, names, messages, times) overlap.
        val texts = root.texts()
        assertTrue(texts.any { it.id == R.id.msg_time_textview })
        for (i in texts.indices) for (j in i + 1 until texts.size) {
            val a = texts[i].screenRect()
            val b = texts[j].screenRect()
            assertTrue("'${texts[i].text}' $a overlaps '${texts[j].text}' $b", !Rect.intersects(a, b))
        }
        // The title sits above the list, the composer below it; the own message stands at the end, the other's at the start.
        val title = window.getChatViewHolder().toolbarTitle
        assertEquals("Weekend cover", title.text.toString())
        val list = window.getChatViewHolder().chatRecyclerView.screenRect()
        assertTrue(title.isShown && title.screenRect().bottom <= list.top)
        assertTrue(window.getChatViewHolder().msgEditText.screenRect().top >= list.bottom)
        assertTrue(theirs.screenRect().left < mine.screenRect().left && theirs.screenRect().right < mine.screenRect().right)
    }
}

/** A reply's row lays its views out in reading order: the quote above the text, the time clear of the text. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.replyrowlayout"])
class ReplyRowLayoutTest : WindowLayoutTest() {
    @Test
    fun aReplysRowShowsTheQuoteAboveTheTextAndTheTimeClearOfIt() {
        val chid = "CT_k2_" + System.nanoTime()
        val window = openWindow(chid) { me ->
            val asked = StandIns.chat.post(chid, me, "Can you cover Friday?", null)
            Thread.sleep(5)
            // 2002's reply, with the message replied to in its meta, as the server keeps a reply.
            StandIns.chat.post(chid, "2002", "Yes, I can", null).put("meta", java.util.Hashtable<String, Any>(mapOf("opr_replydetails" to java.util.Hashtable<String, Any>(mapOf(
                "msguid" to asked["msguid"]!!, "msgtime" to asked["time"]!!, "sender" to me, "sendername" to asked["dname"]!!, "msg" to "Can you cover Friday?"
            )))))
        }
        val root = window.requireView()
        var text: TextView? = null
        waitFor("the reply laid out") {
            text = root.texts().firstOrNull { it.text.toString() == "Yes, I can" }?.takeIf { it.width > 0 && !it.isLayoutRequested }
            text != null
        }
        val row = window.getChatViewHolder().chatRecyclerView.findContainingItemView(text!!)!!
        val quote = row.findViewById<TextView>(R.id.reply_text_textview)
        val time = row.findViewById<TextView>(R.id.msg_time_textview)
        assertTrue(quote.isShown && time.isShown)
        assertEquals("Can you cover Friday?", quote.text.toString())
        assertTrue("quote ${quote.screenRect()} above text ${text!!.screenRect()}", quote.screenRect().bottom <= text!!.screenRect().top)
        assertTrue("time ${time.screenRect()} clear of text ${text!!.screenRect()}", !Rect.intersects(time.screenRect(), text!!.screenRect()))
    }
}
