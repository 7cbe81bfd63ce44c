package com.zoho.cliq.chatclient.ui

import android.app.Dialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter
import com.zoho.cliq.chatclient.ui.chat.ResendFragment
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.openTab
import com.zoho.shifts.screen.messages.MessageDetail
import com.zoho.shifts.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Hashtable
import com.zoho.cliq.chatclient.ui.media.adapter.MediaPreviewAdapter
import com.zoho.cliq.chatclient.utils.ImageUtils
import androidx.viewpager2.widget.ViewPager2
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import standin.chat.FileRoutes

/**
 * The chat window's message rows as the app opens them (Messages tab → a chat), against the chat stand-in server: a
 * long press opens the message's menu (copy, reply, edit and delete of the user's own message), a failed message's tap
 * its resend sheet, an image's tap its preview. One test a class, each in its own sandbox (instrumentedPackages
 * differ): a second test of a sandbox would find the chat SDK still signed in over a fresh app.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ChatWindowMessageTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    protected val server get() = StandIns.chat
    protected val app get() = RuntimeEnvironment.getApplication()
    protected val chatType = BaseChatAPI.handlerType.CHAT.getNumericType().toString()

    protected fun View.findText(text: String): TextView? = when {
        this is TextView && this.text?.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    protected fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeBy(100)
        }
    }

    /** 2002's file [name] of [type] in the chat, kept as the server keeps an upload; returns its address. */
    protected fun postFile(chid: String, name: String, type: String, bytes: ByteArray): String = FileRoutes.keep(chid, bytes).also { url ->
        server.post(chid, "2002", "", null, mapOf("mtype" to "1", "msg" to Hashtable<String, Any>(mapOf("__module" to "att", "content" to type,
            "fName" to name, "url" to url, "size" to "${bytes.size} Bytes", "dim" to Hashtable<String, Any>(mapOf("size" to bytes.size))))))
    }

    /**
     * Signs in with the device online, the chat [chid] on the server between the user and "2002" with the messages
     * [history] posts there first (given the user's id); returns the user's id.
     */
    protected fun signInWithChat(chid: String, history: (me: String) -> Unit = {}): String {
        StandIns.prepareDevice()
        val me = chatUserId()
        server.addChat(chid, "Weekend cover", chatType, me, "2002")
        history(me)
        signIn(compose)
        return me
    }

    /** Opens the chat (its row showing [title]) from the Messages tab's list and waits for its window to show [text]. */
    protected fun openChat(text: String, title: String = "Weekend cover"): ChatMessageFragment {
        compose.openTab("Message")
        var row: TextView? = null
        compose.waitWhileRunning {
            val list = compose.activity.supportFragmentManager.fragments.filterIsInstance<ChatHistoryFragmentKt>().firstOrNull()
            row = list?.view?.findText(title)
            row != null
        }
        var item: View = row!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        compose.waitForIdle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MessageDetail::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(MessageDetail::class.java, started).setup().get()
        val window = detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
        waitFor("the chat's history") { messages(window).findText(text) != null }
        return window
    }

    /** The window's message list. */
    protected fun messages(window: ChatMessageFragment): View = window.getChatViewHolder().chatRecyclerView

    /** Types [text] in the window's composer and sends it. */
    protected fun send(window: ChatMessageFragment, text: String) {
        window.getChatViewHolder().msgEditText.setText(text)
        window.getChatViewHolder().sendbutton.performClick()
    }

    /** Long-presses the message showing [text]; returns the menu that opens. */
    protected fun openMenu(window: ChatMessageFragment, text: String): Dialog = openMenu(messages(window).findText(text)!!)

    /** Long-presses [row] (a message's row or a view in it) and returns the menu it opens. */
    protected fun openMenu(row: View): Dialog {
        row.performLongClick()
        var menu: Dialog? = null
        waitFor("the message's menu") {
            menu = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.longpress_recyclerview) != null }
            menu != null
        }
        return menu!!
    }

    /**
     * Runs [visit] on the menu's rows shown, scrolling the list down a screen at a time (the menu lists more than its
     * window shows) until [visit] answers non-null or the list ends.
     */
    protected fun <T> scrollMenu(menu: Dialog, visit: (List<View>) -> T?): T? {
        val list = menu.findViewById<RecyclerView>(R.id.longpress_recyclerview)
        waitFor("the menu's items") { list.childCount > 0 }
        while (true) {
            visit((0 until list.childCount).map { list.getChildAt(it) })?.let { return it }
            if (!list.canScrollVertically(1)) return null
            list.scrollBy(0, list.height)
        }
    }

    /** The titles of the menu's actions. */
    protected fun titles(menu: Dialog): Set<String> {
        fun View.texts(): List<String> = when {
            this is TextView -> listOf(text.toString())
            this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
            else -> emptyList()
        }
        val titles = LinkedHashSet<String>()
        scrollMenu<Unit>(menu) { rows -> rows.forEach { row -> titles += row.texts().filter { it.isNotEmpty() } }; null }
        return titles
    }

    /** Long-presses the message showing [text] and picks the menu's action titled [action]; the menu runs it half a second after it closes. */
    protected fun chooseFromMenu(window: ChatMessageFragment, text: String, action: Int) = chooseFromMenu(openMenu(window, text), action)

    /** Picks the open [menu]'s action titled [action]; the menu runs it half a second after it closes. */
    protected fun chooseFromMenu(menu: Dialog, action: Int) {
        val title = app.getString(action)
        var item: View = scrollMenu(menu) { rows -> rows.firstNotNullOfOrNull { it.findText(title) } }
            ?: error("no \"$title\" in the menu")
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /** The stored message's [column], for the chat's message whose [where] column is [value] (null: none). */
    protected fun stored(chid: String, column: String, where: String, value: String): String? =
        CursorUtility.executeQuery(CliqSdk.getSignedInUser(), "zohochathistorymessage", arrayOf(column), "CHATID=? AND $where=?", arrayOf(chid, value), null, null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
}

/** A long press on a message opens its menu, listing the message's actions; Copy copies its text. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowmenu"])
class ChatWindowMenuTest : ChatWindowMessageTest() {
    @Test
    fun theMenuListsTheMessagesActionsAndCopyCopiesIt() {
        val chid = "CT_menu_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        val window = openChat("Can you cover Friday?")

        val theirs = titles(openMenu(window, "Can you cover Friday?"))
        assertTrue(theirs.toString(), theirs.containsAll(listOf(app.getString(R.string.chat_reply_label), app.getString(R.string.chat_action_bottomsheet_copy))))
        // Only the user's own messages offer edit.
        assertFalse(theirs.toString(), theirs.contains(app.getString(R.string.chat_bottomsheet_more_edit)))
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }

        chooseFromMenu(window, "Can you cover Friday?", R.string.chat_action_bottomsheet_copy)
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        assertEquals("Can you cover Friday?", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}

/** Reply from the menu: the next message sent carries the reply. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowreply"])
class ChatWindowReplyTest : ChatWindowMessageTest() {
    @Test
    fun replySendsTheNextMessageAsAReplyToTheOneChosen() {
        val chid = "CT_reply_" + System.nanoTime()
        var msguid = ""
        signInWithChat(chid) { msguid = server.post(chid, "2002", "Can you cover Friday?", null)["msguid"] as String }
        val window = openChat("Can you cover Friday?")

        chooseFromMenu(window, "Can you cover Friday?", R.string.chat_reply_label)
        send(window, "Yes, I can")
        waitFor("the reply on the server") { server.messages(chid).any { it["msg"] == "Yes, I can" } }
        assertEquals(msguid, server.messages(chid).single { it["msg"] == "Yes, I can" }["reply_to"])
        assertTrue(stored(chid, "META", "MESSAGE", "Yes, I can").orEmpty().contains(msguid))
    }
}

/**
 * Edit and delete of the user's own message from the menu, one sent from the window (its row takes the server's id,
 * which the menu's actions name): the server holds the edit, then keeps the message as deleted, and its row turns
 * into a deleted one; another user's delete reaches the open window the same way.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windoweditdelete"])
class ChatWindowEditDeleteTest : ChatWindowMessageTest() {
    @Test
    fun editAndDeleteChangeTheUsersOwnMessageOnTheServer() {
        val chid = "CT_edit_" + System.nanoTime()
        var question = ""
        signInWithChat(chid) { me ->
            // A question, and the user's answer sent earlier from another device (with that device's client id).
            question = server.post(chid, "2002", "Can you cover Friday?", null)["msguid"] as String
            server.post(chid, me, "Yes, I can", "1_" + System.currentTimeMillis())
        }
        val window = openChat("Yes, I can")

        send(window, "The morning only")
        // The menu acts on the window's copy of the row: wait for it to carry the server's id, laid out.
        val list = messages(window) as RecyclerView
        var shown: String? = null
        waitFor("the message's server id in the window") {
            val rows = list.adapter as ChatMessageAdapter
            shown = (0 until rows.itemCount).firstNotNullOfOrNull { rows.getItem(it)?.takeIf { row -> row["MESSAGE"] == "The morning only" } }?.get("MSGUID") as String?
            !shown.isNullOrEmpty() && !list.isLayoutRequested && !list.hasPendingAdapterUpdates()
        }
        val msguid = shown!!
        assertEquals(msguid, stored(chid, "MSGUID", "MESSAGE", "The morning only"))
        assertEquals("The morning only", server.messages(chid).single { it["msguid"] == msguid }["msg"])

        chooseFromMenu(window, "The morning only", R.string.chat_bottomsheet_more_edit)
        assertEquals("The morning only", window.getChatViewHolder().msgEditText.text.toString())
        send(window, "The morning and noon")
        waitFor("the edit on the server") { server.messages(chid).single { it["msguid"] == msguid }["msg"] == "The morning and noon" }
        waitFor("the edit in the window") { messages(window).findText("The morning and noon") != null }

        chooseFromMenu(window, "The morning and noon", R.string.chat_action_bottomsheet_delete)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the delete on the server") { server.messages(chid).single { it["msguid"] == msguid }["deleted"] == "true" }
        val deleted = ZohoChatContract.MSGTYPE.DELETED.ordinal.toString()
        waitFor("the message's row deleted") { stored(chid, "TYPE", "MSGUID", msguid) == deleted }
        waitFor("the message gone from the window") { messages(window).findText("The morning and noon") == null }

        // 2002 deletes its question: it leaves the open window too.
        server.delete(chid, "2002", listOf(question))
        waitFor("their message's row deleted") { stored(chid, "TYPE", "MSGUID", question) == deleted }
        waitFor("their message gone from the window") { messages(window).findText("Can you cover Friday?") == null }
        waitFor("the deleted rows' words") { messages(window).findText(app.getString(com.zoho.cliq.chatclient.R.string.chat_message_deleted) + "\u00A0") != null }
    }
}

/**
 * Send on an emptied edit (the user's message → Edit, the whole text cleared) ends the edit: the message keeps its
 * text, and the next text sent is a new message.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowemptiededit"])
class ChatWindowEmptiedEditTest : ChatWindowMessageTest() {
    @Test
    fun sendOnAnEmptiedEditEndsTheEdit() {
        val chid = "CT_emptied_" + System.nanoTime()
        var mine = ""
        signInWithChat(chid) { me -> mine = server.post(chid, me, "I can cover Friday", "1_" + System.currentTimeMillis())["msguid"] as String }
        val window = openChat("I can cover Friday")

        chooseFromMenu(window, "I can cover Friday", R.string.chat_bottomsheet_more_edit)
        send(window, "")
        send(window, "Thanks Sam")
        waitFor("Thanks Sam on the server") { server.messages(chid).any { it["msg"] == "Thanks Sam" } }
        assertEquals("I can cover Friday", server.messages(chid).single { it["msguid"] == mine }["msg"])
        assertEquals(2, server.messages(chid).size)
    }
}

/** A failed message shows its failed mark; its tap opens its resend sheet, whose Edit puts its text back in the composer. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowresend"])
class ChatWindowResendTest : ChatWindowMessageTest() {
    @Test
    fun aFailedMessagesResendSheetEditPutsItsTextBackInTheComposer() {
        val chid = "CT_failed_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        val window = openChat("Can you cover Friday?")
        setOnline(false)
        send(window, "Yes, I can")
        waitFor("the message stored as failed") {
            stored(chid, "STATUS", "MESSAGE", "Yes, I can") == ZohoChatContract.MSGSTATUS.FAILURE.value().toString()
        }
        // A row acts on the window's copy of its message: the list reloads after the failure is stored, and a tap on a
        // row still drawn as sending does nothing. So tap once the row is laid out from the failed message.
        val list = messages(window) as RecyclerView
        waitFor("the failed message in the window") {
            val row = list.findText("Yes, I can")?.let { list.findContainingItemView(it) }
            row != null && !list.isLayoutRequested && !list.hasPendingAdapterUpdates() &&
                (list.adapter as ChatMessageAdapter).getItem(list.getChildAdapterPosition(row))?.get("STATUS")?.toString() ==
                ZohoChatContract.MSGSTATUS.FAILURE.value().toString()
        }
        // Its row carries the failed mark beside its time.
        val mark = list.findContainingItemView(list.findText("Yes, I can")!!)!!.findViewById<ImageView>(R.id.msg_read_statusicon)
        assertTrue(mark.isShown)
        assertEquals(R.drawable.cliq_ic_retry, shadowOf(mark.drawable).createdFromResId)

        messages(window).findText("Yes, I can")!!.performClick()
        var sheet: ResendFragment? = null
        waitFor("the resend sheet") { sheet = window.parentFragmentManager.fragments.filterIsInstance<ResendFragment>().firstOrNull(); sheet?.view != null }
        sheet!!.requireView().findViewById<View>(R.id.resendview_edit).performClick()
        assertEquals("Yes, I can", window.getChatViewHolder().msgEditText.text.toString())
        waitFor("the failed message gone from the window") { messages(window).findText("Yes, I can") == null }
        assertEquals(null, stored(chid, "STATUS", "MESSAGE", "Yes, I can"))
    }
}

/**
 * A tap on an image message opens the window's preview with the chat's images on the device, oldest first, each the
 * server's copy of the sender's upload, at the one tapped.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowimage"])
class ChatWindowImagePreviewTest : ChatWindowMessageTest() {
    @Test
    fun tappingAnImageMessageOpensItsPreviewWithTheChatsImages() {
        val chid = "CT_image_" + System.nanoTime()
        val pngs = listOf(8, 4).map { side -> ByteArrayOutputStream().also { ImageIO.write(BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray() }
        var urls = listOf<String>()
        signInWithChat(chid) {
            // Two images of 2002's, kept as the server keeps an upload.
            urls = listOf("rota.png", "map.png").zip(pngs).map { (name, png) -> postFile(chid, name, "image/png", png) }
            server.post(chid, "2002", "The new rota", null)
        }
        val window = openChat("The new rota")

        // The second image's row.
        val list = messages(window) as RecyclerView
        val rows = list.adapter as ChatMessageAdapter
        val second = (0 until rows.itemCount).single { rows.getItem(it)?.get("MESSAGE").toString().contains("map.png") }
        // Both images on the device (a tap on a row's image downloads it), as the preview shows those.
        for (row in (0 until rows.itemCount).filter { rows.getItem(it)?.get("MESSAGE").toString().contains(".png") }) {
            list.findViewHolderForAdapterPosition(row)!!.itemView.find { it.id == R.id.msg_att_img }!!.tap()
        }
        val files = urls.zip(listOf("rota.png", "map.png")).map { (url, name) -> ImageUtils.fileCache.getChatFile(CliqSdk.getSignedInUser(), chid, url, name) }
        waitFor("the images in the chat's file cache") { files.zip(pngs).all { (file, png) -> file.length() == png.size.toLong() } }
        list.findViewHolderForAdapterPosition(second)!!.itemView.performClick()
        val holder = window.getChatViewHolder()
        val pager = { holder.attachmentPreviewParent.findViewById<ViewPager2>(R.id.attach_preview_pager) }
        waitFor("the chat's images in the preview") { holder.attachmentPreviewViewInflated != null && pager().adapter?.itemCount == 2 && pager().currentItem == 1 }
        assertTrue(holder.attachmentPreviewParent.isShown)
        val shown = (0 until 2).map { (pager().adapter as MediaPreviewAdapter).getItem(it)!! }
            .map { ImageUtils.fileCache.getChatFile(CliqSdk.getSignedInUser(), chid, it.fileUrl!!, it.fileName!!).readBytes() }
        assertTrue(shown[0].contentEquals(pngs[0]) && shown[1].contentEquals(pngs[1]))
        assertEquals("2/2", holder.previewDescriptionToolbar!!.findViewById<TextView>(R.id.subtitleview).text.toString())
    }
}
