package com.zoho.cliq.chatclient.ui

import android.content.ClipboardManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.cliq.chatclient.ui.fragment.PermaLinkFragment
import com.zoho.shifts.screen.messages.MessageDetail
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.chat.PinRoutes
import standin.chat.UnreadRoutes
import java.net.URLEncoder
import java.time.Duration

/**
 * More of the chat window's message menu (Messages tab → a chat → long-press a message → the action), against the chat
 * stand-in server: mark as unread, copy link, reply privately in a group chat, unpin. One test a class, each in its own
 * sandbox.
 */
abstract class ChatWindowMoreActionsTest : ChatWindowActionsTest() {
    /** The stored chat's [column]. */
    protected fun storedChat(chid: String, column: String): String? =
        CursorUtility.executeQuery(CliqSdk.getSignedInUser(), "zohochathistory", arrayOf(column), "CHATID=?", arrayOf(chid), null, null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
}

/** Mark as unread: the server keeps the chat unread for the user from the message, and the stored chat is unread from it. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowunread"])
class MarkAsUnreadFromTheMenuTest : ChatWindowMoreActionsTest() {
    @Test
    fun markAsUnreadLeavesTheChatUnreadFromTheMessage() {
        val chid = "CT_unread_" + System.nanoTime()
        val me = signInWithChat(chid)
        val msguid = server.post(chid, "2002", "Can you cover Friday?", null)["msguid"] as String
        server.post(chid, "2002", "Call me when you can", null)
        val window = openChat("Call me when you can")

        chooseFromMenu(window, "Can you cover Friday?", R.string.chat_bottomsheet_more_markunread)
        waitFor("the unread mark on the server") { UnreadRoutes.unreadFrom(chid, me) == msguid }
        // Unread from that message on: it and the one after it.
        waitFor("the chat unread") { storedChat(chid, "UNREAD") == "2" }
        assertEquals(stored(chid, "STIME", "MSGUID", msguid), storedChat(chid, "UNREADTIME"))
    }
}

/** Copy link: the message's link sheet opens, and its Copy link puts the message's link on the clipboard. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowlink"])
class CopyLinkFromTheMenuTest : ChatWindowMoreActionsTest() {
    @Test
    fun copyLinkCopiesTheMessagesLink() {
        val chid = "CT_link_" + System.nanoTime()
        signInWithChat(chid)
        val msguid = server.post(chid, "2002", "Keys are at the front desk", null)["msguid"] as String
        val window = openChat("Keys are at the front desk")

        chooseFromMenu(window, "Keys are at the front desk", R.string.chat_action_bottomsheet_copy_msg_url)
        var sheet: PermaLinkFragment? = null
        waitFor("the link sheet") { sheet = window.parentFragmentManager.fragments.filterIsInstance<PermaLinkFragment>().firstOrNull(); sheet?.view?.isShown == true }
        // The sheet ignores a tap within a second of the last one (none yet, at the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Its rows say what they do, each a row a finger can hit: open in the app, copy the link, share it.
        val words = listOf(app.getString(R.string.chat_bottomsheet_permalink_cliq, app.getString(R.string.chat_app_full_name)),
            app.getString(R.string.chat_action_bottomsheet_copy_msg_url), app.getString(R.string.chat_bottomsheet_permalink_share))
        val rows = listOf(R.id.permalinkcliq, R.id.copylink, R.id.sharelink).map { sheet!!.requireView().findViewById<View>(it) }
        assertEquals(words, rows.map { row -> words.firstOrNull { row.findText(it) != null && row.height >= 48 * app.resources.displayMetrics.density } })
        sheet!!.requireView().findViewById<View>(R.id.copylink).performClick()
        val link = URLConstants.getAppNetworkUrl(CliqSdk.getSignedInUser()) + "/chats/" + chid + "/messages/" + URLEncoder.encode(msguid, "UTF-8")
        assertEquals(link, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
    }
}

/** Reply privately in a group chat: the one-to-one chat with the sender opens, and the message sent there is a reply to it, with its quote. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowreplyprivately"])
class ReplyPrivatelyFromTheMenuTest : ChatWindowMoreActionsTest() {
    @Test
    fun replyPrivatelySendsTheReplyInTheOneToOneChat() {
        val chid = "CT_group_" + System.nanoTime()
        val direct = "CT_direct_" + System.nanoTime()
        // A group chat of the user, "2002" and "2003", and the user's one-to-one chat with "2002".
        signInWithChat(chid) { me ->
            server.join(chid, "2003", chatType)
            server.addChat(direct, "2002", chatType, me, "2002")
        }
        val msguid = server.post(chid, "2002", "Who can cover Sunday?", null)["msguid"] as String
        val window = openChat("Who can cover Sunday?")

        chooseFromMenu(window, "Who can cover Sunday?", R.string.chat_bottomsheet_more_reply_privately)
        val started = startedScreen()
        assertEquals(MessageDetail::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(MessageDetail::class.java, started).setup().get()
        val privately = detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
        assertEquals(direct, privately.chid)
        // The message replied to shows above the composer.
        waitFor("the reply bar") { privately.getChatViewHolder().chatbottompopupparent.findText("Who can cover Sunday?") != null }
        send(privately, "I can, if it's the morning")
        waitFor("the reply in the one-to-one chat") { server.messages(direct).any { it["msg"] == "I can, if it's the morning" } }
        assertEquals(msguid, server.messages(direct).single { it["msg"] == "I can, if it's the morning" }["reply_to"])
        // The reply keeps its quote once the server's copy of the chat is read (as 2002's answer brings it).
        server.send(direct, "2002", "Thanks!", null, null)
        waitFor("the answer in the one-to-one chat") { messages(privately).findText("Thanks!") != null }
        waitFor("the reply's quote") { messages(privately).findText("Who can cover Sunday?") != null }
    }
}

/** Unpin from the menu: a pinned message's menu offers Unpin, which drops the pin on the server; the pin bar hides. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowunpin"])
class UnpinFromTheMenuTest : ChatWindowMoreActionsTest() {
    @Test
    fun unpinDropsThePinAndHidesTheBar() {
        val chid = "CT_unpin_" + System.nanoTime()
        signInWithChat(chid)
        val msguid = server.post(chid, "2002", "Keys are at the front desk", null)["msguid"] as String
        val window = openChat("Keys are at the front desk")
        chooseFromMenu(window, "Keys are at the front desk", R.string.chat_msg_action_bottomsheet_pin)
        waitFor("the pin on the server") { PinRoutes.pinned(chid) == listOf(msguid) }
        waitFor("the pin bar") { window.getChatViewHolder().pinned_message_parent?.isShown == true }

        chooseFromMenu(window, "Keys are at the front desk", R.string.chat_msg_action_bottomsheet_unpin)
        waitFor("the pin gone from the server") { PinRoutes.pinned(chid).isEmpty() }
        waitFor("the pin bar hidden") { window.getChatViewHolder().pinned_message_parent?.isShown == false }
    }
}

/**
 * Replying: the message replied to shows above the composer (its cancel drops the reply), and a tap on the sent reply's
 * quote scrolls the list to the message replied to.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowreplybar"])
class ChatWindowReplyBarTest : ChatWindowMessageTest() {
    @Test
    fun theReplyShowsWhatItAnswersAndItsQuoteScrollsToIt() {
        val chid = "CT_replybar_" + System.nanoTime()
        signInWithChat(chid) {
            server.post(chid, "2002", "Can you cover Friday?", null)
            for (i in 1..15) server.post(chid, "2002", "Rota note $i", null)
        }
        val window = openChat("Rota note 15")
        val list = messages(window) as RecyclerView
        val rows = list.adapter as ChatMessageAdapter
        fun positionOf(text: String) = (0 until rows.itemCount).first { rows.getItem(it)?.get("MESSAGE") == text }
        fun shows(position: Int): Boolean {
            val layout = list.layoutManager as LinearLayoutManager
            return !list.isLayoutRequested && position in layout.findFirstVisibleItemPosition()..layout.findLastVisibleItemPosition()
        }
        list.scrollToPosition(positionOf("Can you cover Friday?"))
        waitFor("the first message shown") { messages(window).findText("Can you cover Friday?") != null }

        val bar = window.getChatViewHolder().chatbottompopupparent
        chooseFromMenu(window, "Can you cover Friday?", R.string.chat_reply_label)
        waitFor("the reply bar") { bar.findText("Can you cover Friday?") != null }
        bar.findViewById<View>(R.id.reply_close).performClick()
        assertEquals(false, bar.isShown)
        chooseFromMenu(window, "Can you cover Friday?", R.string.chat_reply_label)
        waitFor("the reply bar again") { bar.findText("Can you cover Friday?") != null }
        send(window, "Yes, I can")
        waitFor("the reply on the server") { server.messages(chid).any { it["msg"] == "Yes, I can" } }
        assertEquals(false, bar.isShown)

        list.scrollToPosition(0)
        // The reply's row, drawn with its quote (the message replied to).
        var quote: View? = null
        waitFor("the reply's quote shown, the first message not") {
            var row: View? = messages(window).findText("Yes, I can")
            while (row != null && row.parent !is RecyclerView) row = row.parent as View
            quote = row?.findViewById<View>(R.id.reply_clickable_parent)?.takeIf { it.isShown }
            quote != null && !shows(positionOf("Can you cover Friday?"))
        }
        // A single tap: the quote's gesture detector confirms it once no second tap follows.
        val time = SystemClock.uptimeMillis()
        quote!!.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        quote!!.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        waitFor("the message replied to shown") { shows(positionOf("Can you cover Friday?")) }
    }
}

/** An edited message keeps its place among the chat's messages and shows as edited. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windoweditplace"])
class ChatWindowEditKeepsPlaceTest : ChatWindowMessageTest() {
    @Test
    fun anEditedMessageKeepsItsPlace() {
        val chid = "CT_editplace_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        val window = openChat("Can you cover Friday?")
        send(window, "The morning only")
        // The menu acts on the window's copy of the row: wait for it to carry the server's id, laid out.
        val list = messages(window) as RecyclerView
        val rows = list.adapter as ChatMessageAdapter
        fun texts() = (0 until rows.itemCount).mapNotNull { rows.getItem(it)?.get("MESSAGE") }.reversed()
        waitFor("the message's server id in the window") {
            val row = (0 until rows.itemCount).firstNotNullOfOrNull { rows.getItem(it)?.takeIf { row -> row["MESSAGE"] == "The morning only" } }
            !(row?.get("MSGUID") as String?).isNullOrEmpty() && !list.isLayoutRequested && !list.hasPendingAdapterUpdates()
        }
        server.send(chid, "2002", "Thanks!", null, null)
        waitFor("the answer in the window") { messages(window).findText("Thanks!") != null }

        chooseFromMenu(window, "The morning only", R.string.chat_bottomsheet_more_edit)
        send(window, "The morning and noon")
        waitFor("the edit in the window") { messages(window).findText("The morning and noon") != null }
        assertEquals(listOf("Can you cover Friday?", "The morning and noon", "Thanks!"), texts())
        // Marked as edited, without reopening the chat.
        waitFor("the edited label") { messages(window).findText(app.getString(R.string.chat_window_edit_text)) != null }
    }
}
