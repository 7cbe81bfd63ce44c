package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.ui.activity.CreateReminderDialog
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.shifts.screen.messages.MessageDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import standin.chat.OrgRoutes
import standin.chat.ReminderRoutes
import standin.chat.UserRoutes

/**
 * Mentions in the create-reminder dialog (Messages tab → a chat → long-press a message → Remind me → Custom): the
 * mention list takes no room until it has something to show; "#Nig" lists the joined channel Night desk, "@Sa" the
 * chat's member Sam Lee, and a finger on him makes him an assignee of the reminder, kept so on the server.
 */
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.cliq.chatclient.test.remindermention"])
class ReminderMentionTest : ChatWindowActionsTest() {
    @Test
    fun theRemindersAtAndHashListTheMemberAndTheChannelAndAFingerAssigns() {
        // The nanoTime suffix gives each run its own chat id, so messages and rows left by another
        // test in the same process are not matched.
        val chid = "CT_remindmention_" + System.nanoTime()
        UserRoutes.addUser(server, "2002", "Sam Lee", "sam@example.com")
        // A group chat of the user, "2002" and "2003" (a chat of two would take Sam's name), and the channel Night desk.
        signInWithChat(chid) { me ->
            OrgRoutes.addChannel(server, "Night desk", me, "2002")
            server.join(chid, "2003", chatType)
            server.post(chid, "2002", "Check Friday cover", null)
        }
        val window = openChat("Check Friday cover")
        val user = CliqSdk.getSignedInUser()!!
        // The steps below wait on this: the socket is connected and the user's chat id and display
        // name are stored.
        waitFor("the user's chat id and name") { CliqSdk.wmsImpl.isConnected(user) && ZCUtil.getWmsID(user) != null && ZCUtil.getDname(user) != null }

        chooseFromMenu(window, "Check Friday cover", R.string.chat_reminder_setreminder)
        tapInDialog(R.id.time_custom)
        // The picker's day and time as it opens them.
        waitFor("the picker") { compose.onAllNodesWithContentDescription("Change to next month").fetchSemanticsNodes().isNotEmpty() }
        // The first OK accepts the day the picker opened with. The second OK accepts the time.
        compose.onNodeWithText(app.getString(R.string.ok)).performClick()
        compose.onNodeWithText(app.getString(R.string.ok)).performClick()
        waitFor("the create-reminder dialog") { dialogWith(R.id.create_content) != null }
        val dialog = dialogWith(R.id.create_content)!!
        // The list is looked up once and read again by each later wait, so any row read from it is
        // a child the list currently shows.
        val list = dialog.findViewById<RecyclerView>(R.id.mention_recyclerview)
        // Until a list shows, it takes no room.
        assertTrue((list.parent as View).let { it.visibility == View.GONE || it.height == 0 })

        // The reminder's kind: Remind others.
        val kind = dialog.findViewById<View>(R.id.create_top_reminder_options)
        // Only a press is sent, with no release. The test counts on the kinds popup opening on the
        // press, and then reads it back from ShadowPopupMenu.
        kind.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val kinds = ShadowPopupMenu.getLatestPopupMenu()
        // The listener is called directly with the Remind others item. This sets the kind before
        // any text is typed, so the @ lookup below runs under it.
        shadowOf(kinds).onMenuItemClickListener.onMenuItemClick(kinds.menu.findItem(R.id.menu_remind_others))

        val text = dialog.findViewById<EditText>(R.id.create_content)
        // Each call replaces the whole text rather than appending, and puts the caret at the end,
        // where typing by hand would leave it.
        fun type(typed: String) {
            text.setText(typed)
            text.setSelection(typed.length)
        }
        // The match is against whole TextView texts. A row holding one text "#Night desk" matches
        // "#Night desk", but would not match "Night desk".
        fun row(name: String): View? = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in it.texts() }
        type("Ask #Nig")
        waitFor("Night desk in the mention list") { row("#Night desk") != null }
        type("Ask @Sa")
        var sam: View? = null
        waitFor("Sam Lee in the mention list") { sam = row("Sam Lee"); sam != null }
        var item: View = sam!!
        // The name's TextView sits inside the row. The loop climbs to the nearest ancestor that
        // has a click listener, which is the view that takes the pick.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        // Picking the member removes the typed "@Sa" token and leaves "Ask ". The member becomes
        // an assignee instead of text in the content.
        assertEquals("Ask ", text.text.toString())

        tapInDialog(R.id.mcv_submit_btn_container)
        waitFor("the reminder on the server") { ReminderRoutes.all().isNotEmpty() }
        val kept = ReminderRoutes.all().single()
        // The server keeps the content as "Ask", without the trailing space left in the field.
        assertEquals("Ask", kept["content"])
        // Each assignee is a map on the reminder's users list. The check asks only that one of
        // them has id "2002".
        assertTrue((kept["users"] as List<*>).any { (it as Map<*, *>)["id"] == "2002" })
    }
}

/** In the create-reminder dialog's mention list, "@Sa" lists the chat's member Sam Lee under the Participants header. */
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.cliq.chatclient.test.remindermentionheader"])
class ReminderMentionHeaderTest : ChatWindowActionsTest() {
    @Test
    fun aMemberOfTheChatIsListedUnderParticipants() {
        val chid = "CT_remindheader_" + System.nanoTime()
        UserRoutes.addUser(server, "2002", "Sam Lee", "sam@example.com")
        signInWithChat(chid) {
            server.join(chid, "2003", chatType)
            server.post(chid, "2002", "Check Friday cover", null)
        }
        val window = openChat("Check Friday cover")
        val user = CliqSdk.getSignedInUser()!!
        waitFor("the user's chat id and name") { CliqSdk.wmsImpl.isConnected(user) && ZCUtil.getWmsID(user) != null && ZCUtil.getDname(user) != null }

        chooseFromMenu(window, "Check Friday cover", R.string.chat_reminder_setreminder)
        tapInDialog(R.id.time_custom)
        waitFor("the picker") { compose.onAllNodesWithContentDescription("Change to next month").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(app.getString(R.string.ok)).performClick()
        compose.onNodeWithText(app.getString(R.string.ok)).performClick()
        waitFor("the create-reminder dialog") { dialogWith(R.id.create_content) != null }
        val dialog = dialogWith(R.id.create_content)!!
        val list = dialog.findViewById<RecyclerView>(R.id.mention_recyclerview)
        val kind = dialog.findViewById<View>(R.id.create_top_reminder_options)
        kind.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val kinds = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(kinds).onMenuItemClickListener.onMenuItemClick(kinds.menu.findItem(R.id.menu_remind_others))

        val text = dialog.findViewById<EditText>(R.id.create_content)
        text.setText("Ask @Sa")
        text.setSelection(text.text.length)
        var sam: View? = null
        waitFor("Sam Lee in the mention list") {
            // A row counts only if it holds a header view as well as the name, so only a row that
            // shows a header can satisfy the wait.
            sam = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.suggestion_headertext) != null && "Sam Lee" in it.texts() }
            sam != null
        }
        // That row's header text must equal the participants header string.
        assertEquals(app.getString(R.string.chat_mentions_header_participant), sam!!.findViewById<TextView>(R.id.suggestion_headertext).text.toString())
    }
}

/** In an organisation channel's create-reminder dialog, "@Sa" lists Sam Lee (its group rows stood short of the contacts' columns, so the query failed). */
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.cliq.chatclient.test.remindermentionchannel"])
class ReminderMentionChannelTest : ChatWindowActionsTest() {
    @Test
    fun theAtListsAUserInAnOrganisationChannel() {
        UserRoutes.addUser(server, "2002", "Sam Lee", "sam@example.com")
        // addChannel returns the new channel's chat id, which is used as chid below.
        val chid = OrgRoutes.addChannel(server, "Night desk", chatUserId(), "2002")
        val user = signInToChat(compose)
        // This waits until the contact row for 2002 is stored, the chat is marked as a channel,
        // and its channel type reads 1.
        compose.waitWhileRunning {
            CursorUtility.executeQuery(user, "zohocontacts_v2", arrayOf("ZUID"), "ZUID=?", arrayOf("2002"), null, null, null, null).use { it.count > 0 } &&
                ChatServiceUtil.isChatChannel(user, chid) && ChannelServiceUtil.getChannelType(user, chid) == 1
        }
        waitFor("the user's chat id and name") { CliqSdk.wmsImpl.isConnected(user) && ZCUtil.getWmsID(user) != null && ZCUtil.getDname(user) != null }
        // The chat activity is built with the channel's chid and title, so the dialog has a host
        // activity for that channel.
        val detail = Robolectric.buildActivity(MessageDetail::class.java, Intent(app, MessageDetail::class.java).putExtra("chid", chid).putExtra("title", "Night desk")).setup().get()
        // The chat id is set before show(), so the dialog opens already tied to the channel.
        CreateReminderDialog(user, detail).apply { setChatId(chid); show() }
        // There is no wait here: the test expects the dialog to be findable as soon as show()
        // returns.
        val dialog = dialogWith(R.id.create_content)!!
        val list = dialog.findViewById<RecyclerView>(R.id.mention_recyclerview)
        val text = dialog.findViewById<EditText>(R.id.create_content)
        text.setText("Ask @Sa")
        text.setSelection(text.text.length)
        waitFor("Sam Lee in the mention list") { (0 until list.childCount).any { "Sam Lee" in list.getChildAt(it).texts() } }
    }
}

/** The texts of a view and of every view inside it. */
private fun View.texts(): List<String> = when {
    // Any TextView counts, EditText included, so a field's current input is listed too.
    this is TextView -> listOf(text.toString())
    // Children are walked in order. A view that is neither a TextView nor a ViewGroup adds
    // nothing.
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
