package com.zoho.cliq.chatclient.ui

import android.text.Spanned
import android.text.style.ReplacementSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.cliq.chatclient.ui.view_reaction.ViewReactionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import standin.chat.ForwardRoutes
import standin.chat.OrgRoutes
import standin.chat.ReactionRoutes
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Hashtable
import javax.imageio.ImageIO

/**
 * The chat window's rows as the first commit's row binders draw them (Messages tab → a chat), from what the chat
 * stand-in's history serves: a reply's quote, a forwarded message's line, an edited message's label, a shared contact,
 * a shared location, another user's reaction, a reminder's card, a cleaned-up file's notice. One test a class, each in
 * its own sandbox.
 */
abstract class ChatWindowRowsTest : ChatWindowActionsTest() {
    /** The window's row (the list's child) showing [text], if laid out. */
    protected fun row(window: ChatMessageFragment, text: String): View? {
        var item: View = messages(window).findText(text) ?: return null
        while (item.parent !is RecyclerView) item = item.parent as View
        return item
    }

    /** The shown text of the row's view [id] ("" when it is not shown). */
    protected fun View.shownText(id: Int): String = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString().orEmpty()

    /** The view's top on the screen. */
    protected fun View.screenTop(): Int = IntArray(2).also { getLocationOnScreen(it) }[1]
}

/** A reply sent from the window shows, in its row, the quote of the message it answers. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowreply"])
class ReplyRowTest : ChatWindowRowsTest() {
    @Test
    fun aReplysRowQuotesTheMessageItAnswers() {
        val chid = "CT_rowreply_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        val window = openChat("Can you cover Friday?")

        chooseFromMenu(window, "Can you cover Friday?", R.string.chat_reply_label)
        send(window, "Yes, I can")
        waitFor("the quote in the reply's row") { row(window, "Yes, I can")?.shownText(R.id.reply_text_textview) == "Can you cover Friday?" }
    }
}

/**
 * A reply to an image, from its menu: the bar above the composer names the image by its file name, and the sent reply's
 * quote shows it as the first commit's quote shows a reply to an image; neither shows the file's data.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowreplyimage"])
class ReplyToImageRowTest : ChatWindowRowsTest() {
    @Test
    fun aReplyToAnImageNamesTheImage() {
        val chid = "CT_rowreplyimage_" + System.nanoTime()
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        signInWithChat(chid) {
            postFile(chid, "rota-week.png", "image/png", png)
            server.post(chid, "2002", "The new rota", null)
        }
        val window = openChat("The new rota")

        // A long press on the image's row, then the menu's Reply.
        val list = messages(window) as RecyclerView
        val rows = list.adapter as ChatMessageAdapter
        val image = (0 until rows.itemCount).single { rows.getItem(it)?.get("MESSAGE").toString().contains("rota-week.png") }
        chooseFromMenu(openMenu(list.findViewHolderForAdapterPosition(image)!!.itemView), R.string.chat_reply_label)

        waitFor("the reply bar") { window.getChatViewHolder().chatbottompopupparent.findText("rota-week.png") != null }
        send(window, "This is the new rota")
        waitFor("the image's quote in the reply's row") {
            row(window, "This is the new rota")?.shownText(R.id.reply_desc) == app.getString(R.string.cliq_media_image)
        }
        assertEquals("", row(window, "This is the new rota")!!.shownText(R.id.reply_text_textview))
    }
}

/** A reply to a message that mentions Sam: the reply bar and the sent reply's quote name him, as the message's row does. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowreplymention"])
class ReplyToMentionRowTest : ChatWindowRowsTest() {
    @Test
    fun aReplyToAMentionNamesTheMentionedUser() {
        val chid = "CT_rowreplymention_" + System.nanoTime()
        signInWithChat(chid) { me ->
            server.post(chid, me, "See {@2002} at nine", null, mapOf("meta" to Hashtable<String, Any>(mapOf("mentions" to
                Hashtable<String, Any>(mapOf("2002" to Hashtable<String, Any>(mapOf("id" to "2002", "type" to 1, "name" to "Sam Lee"))))))))
        }
        val window = openChat("See @Sam Lee at nine")

        chooseFromMenu(window, "See @Sam Lee at nine", R.string.chat_reply_label)
        waitFor("the reply bar") { window.getChatViewHolder().chatbottompopupparent.isShown }
        assertEquals("See @Sam Lee at nine", window.getChatViewHolder().chatbottompopupparent.shownText(R.id.reply_text_textview))
        send(window, "Yes, at nine")
        waitFor("the quote in the reply's row") { row(window, "Yes, at nine")?.shownText(R.id.reply_text_textview) == "See @Sam Lee at nine" }
    }
}

/** Sam's message that mentions the user names the user as the user signed in, not by the user's id. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowmentionme"])
class MentionOfTheUserRowTest : ChatWindowRowsTest() {
    @Test
    fun aMentionOfTheUserShowsTheUsersName() {
        val chid = "CT_rowmentionme_" + System.nanoTime()
        val me = signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        val window = openChat("Can you cover Friday?")

        server.send(chid, "2002", "{@$me} can you cover Sunday?", null, null)
        val name = System.getProperty("user.name") ?: "user"
        waitFor("the mention in Sam's row") { messages(window).findText("@$name can you cover Sunday?") != null }
    }
}

/** A message another user forwarded from a chat the user is not in shows its forwarded line. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowforward"])
class ForwardedRowTest : ChatWindowRowsTest() {
    @Test
    fun aForwardedMessageShowsAsForwarded() {
        val chid = "CT_rowfw_" + System.nanoTime()
        val from = "CT_rowfwfrom_" + System.nanoTime()
        signInWithChat(chid) {
            server.addChat(from, "Front desk", chatType, "2002", "2003")
            val msguid = server.post(from, "2002", "Keys are at the front desk", null)["msguid"] as String
            ForwardRoutes.forward(server, from, "2002", listOf(msguid), listOf(chid))
        }
        val window = openChat("Keys are at the front desk")

        val forwarded = listOf(app.getString(R.string.chat_forward_info_without_chatid), app.getString(R.string.chat_forward_info_without_sender))
        waitFor("the forwarded line") {
            val line = row(window, "Keys are at the front desk")?.shownText(R.id.forward_info_text).orEmpty()
            forwarded.any { line.startsWith(it) }
        }
    }
}

/** A message forwarded from a chat the user is not in, its forward info naming no sender, still shows its forwarded line. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowforwardnosender"])
class ForwardedWithoutSenderRowTest : ChatWindowRowsTest() {
    @Test
    fun aForwardedMessageWithoutItsSenderShowsAsForwarded() {
        val chid = "CT_rowfwns_" + System.nanoTime()
        signInWithChat(chid) {
            server.post(chid, "2002", "Keys are at the front desk", null, mapOf("meta" to Hashtable<String, Any>(mapOf("forward_info" to
                Hashtable<String, Any>(mapOf("chid" to "CT_rowfwnsfrom", "msguid" to "1", "chat_title" to "Front desk"))))))
        }
        val window = openChat("Keys are at the front desk")

        val forwarded = listOf(app.getString(R.string.chat_forward_info_without_chatid), app.getString(R.string.chat_forward_info_without_sender))
        waitFor("the forwarded line") {
            val line = row(window, "Keys are at the front desk")?.shownText(R.id.forward_info_text).orEmpty()
            forwarded.any { line.startsWith(it) }
        }
    }
}

/** A message its sender edited shows as edited. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowedited"])
class EditedRowTest : ChatWindowRowsTest() {
    @Test
    fun anEditedMessageShowsAsEdited() {
        val chid = "CT_rowedit_" + System.nanoTime()
        signInWithChat(chid) {
            // 2002's message, edited on the server (as its edit call leaves it).
            server.post(chid, "2002", "Friday 9 to 5", null).apply { put("msg", "Friday 9 to 3"); put("edited", "true") }
        }
        val window = openChat("Friday 9 to 3")

        waitFor("the edited label") { row(window, "Friday 9 to 3")?.shownText(R.id.chatwindowedittext) == app.getString(R.string.chat_window_edit_text) }
    }
}

/** A contact another user shared shows its name and number. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowcontact"])
class ContactRowTest : ChatWindowRowsTest() {
    @Test
    fun aSharedContactShowsItsNameAndNumber() {
        val chid = "CT_rowcontact_" + System.nanoTime()
        signInWithChat(chid) {
            // As the server keeps a contact shared from the attachment sheet: its data, not a file.
            server.post(chid, "2002", "", null).apply {
                put("mtype", "1")
                put("msg", Hashtable<String, Any>(mapOf("name" to "Alex Kim", "extras" to arrayListOf(Hashtable(mapOf("label" to "Mobile", "value" to "+1 555 0100"))))))
            }
        }
        val window = openChat("Alex Kim")

        val row = row(window, "Alex Kim")!!
        assertEquals("+1 555 0100", row.shownText(R.id.contact_no))
        // The card ends with the time it was shared, under the contact.
        val time = row.findViewById<TextView>(R.id.msg_time_textview)
        assertTrue(time.isShown && time.text.isNotEmpty())
        assertTrue(time.screenTop() >= row.findViewById<View>(R.id.contact_no).let { it.screenTop() + it.height })
    }
}

/** A location another user shared shows its place. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowlocation"])
class LocationRowTest : ChatWindowRowsTest() {
    @Test
    fun aSharedLocationShowsItsPlace() {
        val chid = "CT_rowlocation_" + System.nanoTime()
        signInWithChat(chid) {
            server.post(chid, "2002", "", null).apply {
                put("mtype", "1")
                put("msg", Hashtable<String, Any>(mapOf("lat" to "51.5072", "lng" to "-0.1276", "name" to "Main store", "loc" to "12 High Street, London")))
            }
        }
        val window = openChat("12 High Street, London")

        assertEquals("Main store", row(window, "12 High Street, London")!!.shownText(R.id.loc_name))
    }
}

/** Another user's reaction shows on the message's row, and View reactions lists who reacted, with the emoji drawn. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowreaction"])
class ReactionRowTest : ChatWindowRowsTest() {
    /** The shown texts under this view that show [code] as plain text (no drawn span over it). */
    private fun View.plainCodes(code: String): List<String> = when {
        this is TextView && isShown && text.contains(code) -> {
            val spanned = text as? Spanned
            val at = text.indexOf(code)
            if (spanned?.getSpans(at, at + code.length, ReplacementSpan::class.java).isNullOrEmpty()) listOf(text.toString()) else emptyList()
        }
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).plainCodes(code) }
        else -> emptyList()
    }

    @Test
    fun anotherUsersReactionShowsOnTheRowAndInViewReactions() {
        val chid = "CT_rowreact_" + System.nanoTime()
        var msguid = ""
        signInWithChat(chid) {
            msguid = server.post(chid, "2002", "I can cover Saturday", null)["msguid"] as String
            ReactionRoutes.react(msguid, "2002", "Sam Lee", ":thumbsup:")
        }
        // The emoji database is SQLCipher's, whose native library does not load on the JVM: a plain Room database stands in.
        val emojiDatabase = Class.forName("com.zoho.emoji.database.EmojiDatabase") as Class<out androidx.room.RoomDatabase>
        emojiDatabase.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .set(null, Room.inMemoryDatabaseBuilder(app, emojiDatabase).build())
        val window = openChat("I can cover Saturday")

        waitFor("the reaction on the row") {
            row(window, "I can cover Saturday")?.findViewById<RecyclerView>(R.id.reactions_list)?.let { it.isShown && it.childCount > 0 } == true
        }
        chooseFromMenu(window, "I can cover Saturday", R.string.chat_bottomsheet_more_reaction_view)
        val started = startedScreen()
        assertEquals(ViewReactionsActivity::class.java.name, started.component!!.className)
        val reactions = Robolectric.buildActivity(ViewReactionsActivity::class.java, started).setup().get()
        waitFor("who reacted") { reactions.window.decorView.findText("Sam Lee") != null }
        val plain = reactions.window.decorView.plainCodes(":thumbsup:")
        assertTrue(plain.toString(), plain.isEmpty())
    }
}

/** A reminder posted in the chat (its message's meta carries "reminders") shows as the reminders card. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowreminder"])
class ReminderRowTest : ChatWindowRowsTest() {
    @Test
    fun aPostedReminderShowsItsCard() {
        val chid = "CT_rowreminder_" + System.nanoTime()
        signInWithChat(chid) { me ->
            server.post(chid, "2002", "", null).put("meta", Hashtable<String, Any>(mapOf("reminders" to Hashtable<String, Any>(mapOf(
                "action" to "reminder_create_success", "content" to "Cover the Friday shift",
                "time" to (System.currentTimeMillis() + 86_400_000L).toString(), "users" to arrayListOf(Hashtable(mapOf("id" to me)))
            )))))
        }
        val window = openChat("Cover the Friday shift")

        assertEquals(app.getString(R.string.chat_reminder_create_added), row(window, "Cover the Friday shift")!!.shownText(R.id.msg_reminders_create_title))
    }
}

/** A reminder posted in the chat for another user names that user among the card's assignees. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowreminderto"])
class ReminderAssigneeRowTest : ChatWindowRowsTest() {
    @Test
    fun aReminderForAnotherUserNamesTheAssignee() {
        val chid = "CT_rowreminderto_" + System.nanoTime()
        signInWithChat(chid) {
            server.post(chid, "2002", "", null).put("meta", Hashtable<String, Any>(mapOf("reminders" to Hashtable<String, Any>(mapOf(
                "action" to "reminder_create_success", "content" to "Cover the Friday shift",
                "time" to (System.currentTimeMillis() + 86_400_000L).toString(), "users" to arrayListOf(Hashtable(mapOf("id" to "2002", "name" to "Sam Lee")))
            )))))
        }
        val window = openChat("Cover the Friday shift")

        val assignees = { row(window, "Cover the Friday shift")!!.findViewById<RecyclerView>(R.id.reminders_assignees_recyclerview) }
        waitFor("the assignee on the card") { assignees().childCount == 1 }
        assertEquals("Sam Lee", assignees().getChildAt(0).shownText(R.id.nameview))
    }
}

/** A file whose copy was cleaned up for the organisation's app account shows the clean-up notice in its row. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowcleanup"])
class DataCleanUpRowTest : ChatWindowRowsTest() {
    @Test
    fun aCleanedUpFileShowsTheNotice() {
        val chid = "CT_rowcleanup_" + System.nanoTime()
        OrgRoutes.appAccountId = "AA_rowcleanup"
        try {
            signInWithChat(chid) {
                server.post(chid, "2002", "", null).apply {
                    put("mtype", "1")
                    put("msg", Hashtable<String, Any>(mapOf("fName" to "roster.pdf", "content" to "application/pdf", "comment" to "",
                        "data_cleanup" to Hashtable(mapOf("AA_rowcleanup" to (System.currentTimeMillis() - 86_400_000L).toString())))))
                }
            }
            val notice = app.getString(R.string.data_clean_up_message, app.getString(R.string.chat_search_time_before_yesterday))
            val window = openChat(notice)

            assertTrue(row(window, notice)!!.findViewById<View>(R.id.cleanup_message_parent).isShown)
        } finally {
            OrgRoutes.appAccountId = null
        }
    }
}

/**
 * A card message another user sent (its meta's "usermessagedetails", theme 1) shows its title, its text and its button;
 * a theme 4 card shows its two buttons.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowcard"])
class CardRowTest : ChatWindowRowsTest() {
    private fun card(theme: Int, title: String, vararg buttons: String) = Hashtable<String, Any>(mapOf("usermessagedetails" to Hashtable<String, Any>(mapOf(
        "themeid" to theme, "msg_title" to title,
        "buttons" to buttons.mapTo(ArrayList()) { Hashtable<String, Any>(mapOf("label" to it, "action" to Hashtable(mapOf("type" to "invoke.function")))) }
    ))))

    @Test
    fun aCardShowsItsTitleTextAndButton() {
        val chid = "CT_rowcard_" + System.nanoTime()
        signInWithChat(chid) {
            server.post(chid, "2002", "Sam asks to swap Friday for Monday", null).put("meta", card(1, "Shift swap", "Accept"))
            server.post(chid, "2002", "Sunday 9 to 5 is open", null).put("meta", card(4, "Open shift", "Take it", "Pass"))
        }
        val window = openChat("Shift swap")

        val row = row(window, "Shift swap")!!
        assertEquals("Sam asks to swap Friday for Monday", row.shownText(R.id.custommsg_msg))
        assertEquals("Accept", row.shownText(R.id.custommsg_button1_text))
        val twoButtons = row(window, "Open shift")!!
        assertEquals(listOf("Take it", "Pass"), listOf(twoButtons.shownText(R.id.custommsg_button1_text), twoButtons.shownText(R.id.custommsg_button2_text)))
    }
}
