/*
 * Checks the chat screens' geometry as native graphics draws them. Every class signs in with a
 * seeded chat and opens a screen. It then waits until the views are laid out, with no pending
 * layout or adapter updates, and compares on-screen rectangles. The pin bar must sit above a list
 * that still holds the messages, and a failed message's resend sheet must stack tappable, named
 * options that each act. The chat list row must place its name, time and last message, and
 * composer buttons must draw their words clear of their icons. Each class has its own
 * instrumentedPackages, so each gets its own sandbox.
 */
package com.zoho.cliq.chatclient.ui

import android.content.ClipboardManager
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter
import com.zoho.cliq.chatclient.ui.chat.ResendFragment
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.shifts.openTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The chat screens as drawn (native graphics: text is measured with real fonts, so the views' bounds are a device's):
 * the window with a pinned message, a failed message's resend sheet, the chat list's row, the composer's button words.
 * One test a class, each in its own sandbox.
 */
/** With a message pinned, the pin bar sits above the message list, which still shows the chat's messages. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.pinnedwindowlayout"])
class PinnedWindowLayoutTest : ChatWindowActionsTest() {
    @Test
    fun withAPinnedMessageTheWindowStillShowsItsMessages() {
        val chid = "CT_pinlayout_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        // Puts a few milliseconds between the two posts, so they never share a millisecond.
        Thread.sleep(5)
        server.post(chid, "2002", "Keys are at the front desk", null)
        val window = openChat("Keys are at the front desk")

        chooseFromMenu(window, "Keys are at the front desk", R.string.chat_msg_action_bottomsheet_pin)
        val holder = window.getChatViewHolder()
        // Rectangles are read only once the bar shows the pinned text and has height, and neither
        // the bar nor the list awaits layout.
        waitFor("the pin bar laid out above the list") {
            holder.pinned_message_parent?.findText("Keys are at the front desk") != null && holder.pinned_message_compose_view.height > 0 &&
                !holder.pinned_message_parent!!.isLayoutRequested && !holder.chatRecyclerView.isLayoutRequested
        }
        val bar = holder.pinned_message_parent!!.screenRect()
        val pin = holder.pinned_message_parent!!.findText("Keys are at the front desk")!!.screenRect()
        val list = holder.chatRecyclerView.screenRect()
        // Requires the text inside the bar, the bar wholly above the list, and the list taller
        // than the bar, so the pin does not crowd out the messages.
        assertTrue("pin bar $bar, its text $pin, list $list", bar.contains(pin) && bar.bottom <= list.top && list.height() > bar.height())
        for (text in listOf("Can you cover Friday?", "Keys are at the front desk")) {
            val shown = messages(window).findText(text)
            assertTrue("'$text' not shown in the list", shown != null && list.contains(shown.screenRect()))
        }
    }
}

/**
 * A failed message's resend sheet lists its options by name, one under another, each a row a finger can hit, and a tap
 * on each does what it names: copy, edit, delete, delete all, resend, resend all.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.resendsheetoptions"])
class ResendSheetOptionsTest : ChatWindowMessageTest() {
    /**
     * The failed status as text, the form the comparisons below use for both the stored row and
     * the adapter item.
     */
    private val failure = ZohoChatContract.MSGSTATUS.FAILURE.value().toString()

    /**
     * Sends one text at a time and waits until its stored status is failure, so each failure is
     * stored before the next text is sent.
     */
    private fun sendFailing(window: ChatMessageFragment, chid: String, vararg texts: String) = texts.forEach { text ->
        send(window, text)
        waitFor("'$text' stored as failed") { stored(chid, "STATUS", "MESSAGE", text) == failure }
    }

    /** Taps the failed message's row, once the window draws it as failed; returns its resend sheet. */
    private fun sheetFor(window: ChatMessageFragment, text: String): ResendFragment {
        val list = messages(window) as RecyclerView
        // The tap must land on a row the window already shows as failed: the row is found and laid
        // out, no adapter updates are pending, and its adapter item is marked failure.
        waitFor("'$text' failed in the window") {
            val row = list.findText(text)?.let { list.findContainingItemView(it) }
            row != null && !list.isLayoutRequested && !list.hasPendingAdapterUpdates() &&
                (list.adapter as ChatMessageAdapter).getItem(list.getChildAdapterPosition(row))?.get("STATUS")?.toString() == failure
        }
        list.findText(text)!!.performClick()
        var sheet: ResendFragment? = null
        waitFor("the resend sheet") {
            sheet = window.parentFragmentManager.fragments.filterIsInstance<ResendFragment>().firstOrNull()
            sheet?.view?.isShown == true && !sheet!!.requireView().isLayoutRequested
        }
        return sheet!!
    }

    /**
     * Waiting for the sheet to leave keeps the next sheetFor from returning this closing sheet,
     * which firstOrNull would otherwise still find.
     */
    private fun ResendFragment.tap(option: Int) {
        requireView().findViewById<View>(option).performClick()
        waitFor("the sheet closed") { !isAdded }
    }

    @Test
    fun theOptionsShowTheirNamesAndEachActs() {
        val chid = "CT_resendsheet_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        val window = openChat("Can you cover Friday?")
        // The rows are kept under the user's chat id, stored once connected
        waitFor("the user's chat id") { ZCUtil.getWmsID(CliqSdk.getSignedInUser()!!) != null }
        // While offline, each send fails and is stored with the failure status.
        setOnline(false)
        sendFailing(window, chid, "Running late", "Ten minutes", "Fifteen minutes", "Twenty minutes")
        // The sheet offers "all" when the window shows more than one failure.
        val adapter = (messages(window) as RecyclerView).adapter as ChatMessageAdapter
        waitFor("the four failed in the window") { (0 until adapter.itemCount).count { adapter.getItem(it)?.get("STATUS")?.toString() == failure } == 4 }

        var sheet = sheetFor(window, "Running late")
        // Insertion order is the order the options must stand from top to bottom, which the
        // under-the-one-before check relies on.
        val options = linkedMapOf(
            R.id.resendview_resend to "Resend", R.id.resendview_resendall to "Resend all", R.id.resendview_edit to "Edit",
            R.id.resendview_copy to "Copy", R.id.resendview_delete to "Delete", R.id.resendview_delete_all to "Delete all"
        )
        // 48 dp in pixels: at density 2.0 an option must be at least 96 px high and wide.
        val minimum = 48 * app.resources.displayMetrics.density
        var above: Rect? = null
        for ((id, word) in options) {
            val option = sheet.requireView().findViewById<View>(id)
            val rect = option.screenRect()
            assertTrue("'$word' is not shown in its option", option.isShown && option.findText(word) != null)
            assertTrue("'$word' $rect is too small to tap", rect.height() >= minimum && rect.width() >= minimum)
            // Each option's top must be at or below the previous option's bottom, so no two
            // options overlap.
            above?.let { assertTrue("'$word' $rect is not under the option before it $it", rect.top >= it.bottom) }
            above = rect
        }
        sheet.tap(R.id.resendview_copy)
        assertEquals("Running late", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        // Edit moves the text into the composer and removes the failed row.
        sheetFor(window, "Running late").tap(R.id.resendview_edit)
        assertEquals("Running late", window.getChatViewHolder().msgEditText.text.toString())
        waitFor("the edited message's row gone") { stored(chid, "STATUS", "MESSAGE", "Running late") == null }
        sheetFor(window, "Ten minutes").tap(R.id.resendview_delete)
        waitFor("the deleted message gone") { stored(chid, "STATUS", "MESSAGE", "Ten minutes") == null }
        // Delete all removes the failures still left: Running late and Ten minutes are already
        // gone, which leaves Fifteen and Twenty minutes.
        sheetFor(window, "Fifteen minutes").tap(R.id.resendview_delete_all)
        waitFor("the failed messages gone") { listOf("Fifteen minutes", "Twenty minutes").all { stored(chid, "STATUS", "MESSAGE", it) == null } }

        // Clears the text Edit left in the composer before the next sends.
        window.getChatViewHolder().msgEditText.setText("")
        sendFailing(window, chid, "On my way", "Parking now", "At the door")
        // Goes back online only after the three sends have failed, so the resends below can reach
        // the server.
        setOnline(true)
        sheetFor(window, "On my way").tap(R.id.resendview_resend)
        waitFor("the resent message on the server") { server.messages(chid).any { it["msg"] == "On my way" } }
        // Resend all sends the two failures still left after On my way.
        sheetFor(window, "Parking now").tap(R.id.resendview_resendall)
        waitFor("the failed messages resent") { listOf("Parking now", "At the door").all { text -> server.messages(chid).any { it["msg"] == text } } }
    }
}

/** A chat's row in the chat list: its name on top with the time beside it, the last message under the name. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.chatlistrowlayout"])
class ChatListRowLayoutTest : ChatWindowMessageTest() {
    @Test
    fun aChatsRowShowsItsNameAboveItsLastMessage() {
        val chid = "CT_listrow_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        compose.openTab("Message")
        var row: View? = null
        compose.waitWhileRunning {
            val list = compose.activity.supportFragmentManager.fragments.filterIsInstance<ChatHistoryFragmentKt>().firstOrNull()
            // The row is taken as the title's grandparent, the view holding the title, time and
            // description.
            row = list?.view?.findText("Weekend cover")?.let { name -> (name.parent as View).parent as View }
            // Waits until the row shows the last message and has been laid out with a width, so
            // its rectangles are final.
            row?.findViewById<TextView>(R.id.historyDescription)?.text?.contains("Can you cover Friday?") == true &&
                !row!!.isLayoutRequested && row!!.width > 0
        }
        val name = row!!.findViewById<TextView>(R.id.historyTitleText).screenRect()
        val message = row!!.findViewById<TextView>(R.id.historyDescription).screenRect()
        val time = row!!.findViewById<TextView>(R.id.historyTime)
        assertTrue("name $name, last message $message", name.bottom <= message.top && !name.isEmpty && !message.isEmpty)
        assertTrue("time '${time.text}'", time.isShown && time.text.isNotEmpty())
        val at = time.screenRect()
        // The time must start at or right of the name's end and overlap the name's band
        // vertically, so it stands beside the name.
        assertTrue("name $name, time $at", at.left >= name.right && at.top < name.bottom && at.bottom > name.top)
    }
}

/**
 * The composer's and the reply bar's placeholder buttons carry their words clear of their art: Record beside the
 * message field, Cancel on the reply bar (which the menu's Reply shows above the composer).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.buttonwords"])
class ComposerButtonWordsTest : ChatWindowActionsTest() {
    /** [word] is shown over [button] and its text is drawn clear of the button's art (its drawable as drawn). */
    private fun assertWordClearOfArt(root: View, button: ImageView, word: String) {
        val at = button.screenRect()
        fun View.labels(): List<TextView> = when (this) {
            is TextView -> listOf(this)
            is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).labels() }
            else -> emptyList()
        }
        // The word must be shown and overlap the button on screen; it need not be the button's
        // child.
        val label = root.labels().firstOrNull { it.isShown && it.text.toString() == word && Rect.intersects(it.screenRect(), at) }
        assertTrue("'$word' is not shown on its button $at", label != null)
        val box = label!!.screenRect()
        // This is the glyphs' box, not the TextView's. For example, a label at left 100 with 8 px
        // of total left padding and a first line starting 12 px in gives a text left of 120; the
        // height is the layout's.
        val text = Rect(box.left + label.totalPaddingLeft + label.layout.getLineLeft(0).toInt(), box.top + label.totalPaddingTop,
            box.left + label.totalPaddingLeft + label.layout.getLineRight(0).toInt(), box.top + label.totalPaddingTop + label.layout.height)
        // Maps the drawable's bounds through the image matrix, as the ImageView scales and places
        // it, then moves the result to the screen past the button's padding.
        val art = RectF(button.drawable.bounds).also { button.imageMatrix.mapRect(it) }
        art.offset((at.left + button.paddingLeft).toFloat(), (at.top + button.paddingTop).toFloat())
        // The text must miss the art and sit wholly inside the button.
        assertTrue("'$word' $text is covered by its art $art", !RectF.intersects(RectF(text), art) && at.contains(text))
    }

    @Test
    fun recordAndTheReplyBarsCancelShowTheirWordsClearOfTheirArt() {
        val chid = "CT_buttonwords_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        val window = openChat("Can you cover Friday?")
        val root = window.requireView()
        // Record is measured only once it is shown and the window has no pending layout.
        waitFor("the composer laid out") { window.getChatViewHolder().chatbottom_record?.isShown == true && !root.isLayoutRequested }
        assertWordClearOfArt(root, window.getChatViewHolder().chatbottom_record!!, "Record")

        chooseFromMenu(window, "Can you cover Friday?", R.string.chat_reply_label)
        var cancel: ImageView? = null
        // Looked up again on each pass, since the reply bar's close view appears only after Reply
        // is chosen.
        waitFor("the reply bar") { cancel = root.findViewById(R.id.reply_close); cancel?.isShown == true && !root.isLayoutRequested }
        assertWordClearOfArt(root, cancel!!, "Cancel")
    }
}
