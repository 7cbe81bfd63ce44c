/*
 * Checks that the Messages tab's list updates while it shows: a message sent to a chat already
 * listed, and a new one-to-one chat's first message, each appear without reopening the tab. Each
 * test signs in with a seeded chat, waits for its row, the chat connection and a five-second
 * settle. It then has the server send and polls the list fragment's views with showsPart.
 */
package com.zoho.cliq.chatclient.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt
import com.zoho.shifts.openTab
import org.robolectric.annotation.Config
import org.junit.Test

/** Whether the view, or a view in it, shows a text holding [text]. */
internal fun View.showsPart(text: String): Boolean = when {
    // Uses contains rather than equality, since a row may show the last message with more text
    // around it; only views whose whole ancestor chain is visible count.
    this is TextView && this.text?.toString()?.contains(text) == true && isShown -> true
    this is ViewGroup -> (0 until childCount).any { getChildAt(it).showsPart(text) }
    else -> false
}

/** The Messages tab's list follows the chats stored while it shows: a message arriving in a listed chat shows in its row. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.chatlistlive"])
class ChatListLiveRowTest : ChatWindowMessageTest() {
    @Test
    fun aMessageArrivingInAListedChatShowsInItsRow() {
        val chid = "CT_live_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        compose.openTab("Message")
        // A lambda, so each check reads the fragment's current view, which is null until the
        // fragment is attached.
        val list = { compose.activity.supportFragmentManager.fragments.filterIsInstance<ChatHistoryFragmentKt>().firstOrNull()?.view }
        waitFor("the chat's row") { list()?.showsPart("Can you cover Friday?") == true }
        val user = CliqSdk.getSignedInUser()!!
        waitFor("the chat connection") { CliqSdk.wmsImpl.isConnected(user) }
        // Settled: the first sync's writes are done.
        val settle = System.currentTimeMillis() + 5_000
        // The condition only turns true after the deadline, so this pauses five seconds while
        // still running the main looper's work.
        waitFor("a settled list") { System.currentTimeMillis() > settle }

        server.send(chid, "2002", "Friday is taken, thanks", null, null)
        // Waits for the stored row first: the cursor is closed by use, a missing row keeps the
        // wait going, and a null LMSGINFO reads as empty.
        waitFor("the arrived message stored as the chat's last") {
            ChatHistoryQueries.getChatHistoryByChId(user, chid).use { it.moveToFirst() && it.getString(it.getColumnIndexOrThrow("LMSGINFO")).orEmpty().contains("Friday is taken") }
        }
        waitFor("the arrived message in the chat's row") { list()?.showsPart("Friday is taken, thanks") == true }
    }
}

/** A one-to-one chat another user starts while the Messages tab shows: its first message brings its row. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.chatlistnew"])
class ChatListNewChatTest : ChatWindowMessageTest() {
    @Test
    fun aNewChatsFirstMessageShowsItsRow() {
        val chid = "CT_listed_" + System.nanoTime()
        val me = signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        compose.openTab("Message")
        val list = { compose.activity.supportFragmentManager.fragments.filterIsInstance<ChatHistoryFragmentKt>().firstOrNull()?.view }
        waitFor("the listed chat's row") { list()?.showsPart("Can you cover Friday?") == true }
        val user = CliqSdk.getSignedInUser()!!
        waitFor("the chat connection") { CliqSdk.wmsImpl.isConnected(user) }
        val settle = System.currentTimeMillis() + 5_000
        waitFor("a settled list") { System.currentTimeMillis() > settle }

        val newChid = "CT_new_" + System.nanoTime()
        // The new chat is added only now, after the list has settled, so its row can only come
        // from the message sent next.
        server.addChat(newChid, "Sunday swap", chatType, "2003", me)
        server.send(newChid, "2003", "Could you take my Sunday?", null, null)
        waitFor("the new chat's row") { list()?.showsPart("Could you take my Sunday?") == true }
    }
}
